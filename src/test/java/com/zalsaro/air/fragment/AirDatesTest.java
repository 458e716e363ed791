package com.zalsaro.air.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.Database.ServerDateSharedPrefernce;
import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.CalendarAdapter;
import com.zalsaro.air.calander.CustomCalanderFragment;
import com.zalsaro.air.util.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AirDatesTest extends AirTestSupport {
    /** The lowest DEL-BOM economy fare of flights.json (base and tax) by ISO weekday, Monday first. */
    private static final int[] DEL_BOM_LOWEST = {4580, 4340, 4340, 4480, 4980, 5480, 5880};

    @Test
    public void calendarsSetTheDatesWithinTheirLimits() throws Exception {
        final ActivityMain main = launch();
        awaitReplies("the server info", () -> !Pref.getString(main, "flightIconPath").isEmpty());
        // The server's day is taken as the 15th of this month, so the grid has days on both sides.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 15);
        new ServerDateSharedPrefernce(main).setServerDate(month.getTime().toString());
        ((TextView) main.findViewById(R.id.ET_FROM)).setText("New Delhi (DEL)");
        ((TextView) main.findViewById(R.id.ET_TO)).setText("Mumbai (BOM)");
        click(main, R.id.RB_ONE_WAY);

        click(main, R.id.TXT_DEP_DATE);
        assertTrue(screen(main) instanceof CalenderFragment);
        clickDay(main, month, 10);
        assertEquals(main.getString(R.string.CALENDER_INVALID_ONWARD_DATE), alertMessage());
        Calendar yearOn = (Calendar) month.clone();
        yearOn.add(Calendar.MONTH, 12);
        for (int i = 0; i < 12; i++) {
            click(main, R.id.next);
        }
        clickDay(main, yearOn, 20);
        assertEquals(main.getString(R.string.CALENDER_INVALID_DATE_AFTER_ONE_YEAR), alertMessage());
        for (int i = 0; i < 12; i++) {
            click(main, R.id.previous);
        }
        clickDay(main, month, 20);
        assertTrue(screen(main) instanceof FragmentPlanner);
        assertEquals(shown(month, 20), text(main, R.id.TXT_DEP_DATE));

        click(main, R.id.RB_ROUND_TRIP);
        click(main, R.id.TXT_RET_DATE);
        assertTrue(screen(main) instanceof CalenderFragmentRet);
        clickDay(main, month, 18);
        assertEquals(main.getString(R.string.CALENDER_INVALID_RETURN_DATE), alertMessage());
        clickDay(main, month, 25);
        assertTrue(screen(main) instanceof FragmentPlanner);
        assertEquals(shown(month, 25), text(main, R.id.TXT_RET_DATE));

        // The low-fare calendar of the route opens on this month, today picked, with the day's fare.
        click(main, R.id.TXT_DEP_FARE_CALENDAR);
        assertTrue(screen(main) instanceof CustomCalanderFragment);
        awaitReplies("the low fares", () -> !CustomCalanderFragment.lowFareList.isEmpty());
        Calendar today = Calendar.getInstance();
        assertEquals(fare(today), fareCell(main, today.get(Calendar.DAY_OF_MONTH)).getText().toString());
        click(main, R.id.ivNextMonth);
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.set(Calendar.DAY_OF_MONTH, 10);
        nextMonth.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(nextMonth.getTime()), text(main, R.id.tvMonthYear));
        View day = (View) fareCell(main, 10).getParent();
        assertEquals(fare(nextMonth), fareCell(main, 10).getText().toString());
        day.performClick();
        assertTrue(screen(main) instanceof FragmentPlanner);
        assertEquals(shown(nextMonth, 10), text(main, R.id.TXT_DEP_DATE));

        // The return (this month) is now before the departure (next month).
        click(main, R.id.BTN_SEARCH);
        assertEquals(main.getString(R.string.CALENDER_INVALID_RETURN_DATE), alertMessage());
        assertTrue(AirDataHolder.getListHolder().getList().get(0).getDepDate().contains(" 10 00:00:00 "));
    }

    @Test
    public void monthsStepOneAtATimeFromAMonthsLastDay() throws Exception {
        final ActivityMain main = launch();
        // A departure on the 31st of a month with a shorter one after it (Jan, Mar, May, Aug, Oct).
        Calendar dep = Calendar.getInstance();
        dep.set(Calendar.DAY_OF_MONTH, 1);
        do {
            dep.add(Calendar.MONTH, 1);
        } while (!Arrays.asList(0, 2, 4, 7, 9).contains(dep.get(Calendar.MONTH)));
        dep.set(Calendar.DAY_OF_MONTH, 31);
        AirDataHolder.getListHolder().getList().get(0).setDepDate(dep.getTime().toString());
        Calendar next = (Calendar) dep.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy", Locale.US);
        click(main, R.id.RB_ROUND_TRIP);
        for (int field : new int[] {R.id.TXT_DEP_DATE, R.id.TXT_RET_DATE}) {
            click(main, field);
            click(main, R.id.next);
            assertEquals(title.format(next.getTime()), text(main, R.id.title));
            click(main, R.id.previous);
            assertEquals(title.format(dep.getTime()), text(main, R.id.title));
            main.onBackPressed();
            assertTrue(screen(main) instanceof FragmentPlanner);
        }
    }

    /** Taps a day of the month the grid calendar shows. */
    private static void clickDay(ActivityMain main, Calendar month, int day) {
        GridView grid = main.findViewById(R.id.gridview);
        int position = CalendarAdapter.dayString.indexOf(String.format(Locale.US, "%04d-%02d-%02d",
                month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day));
        grid.performItemClick(grid.getChildAt(position), position, position);
        screen(main);
    }

    /** The fare text of a day of the low-fare calendar's month. */
    private static TextView fareCell(ActivityMain main, int day) {
        RecyclerView days = main.findViewById(R.id.rView);
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            if (String.valueOf(day).equals(((TextView) cell.findViewById(R.id.tvDate)).getText().toString())) {
                return cell.findViewById(R.id.tvFare);
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static String fare(Calendar day) {
        int isoWeekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return "₹" + DEL_BOM_LOWEST[isoWeekday - 1];
    }

    private static String shown(Calendar month, int day) {
        Calendar date = (Calendar) month.clone();
        date.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(date.getTime());
    }
}
