package com.zalsaro.air.round.trip;

import android.app.DatePickerDialog;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.RoundTripSteps;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.round.trip.domastic.fragment.DReprice;
import com.zalsaro.air.round.trip.domastic.fragment.DSearchResults;
import com.zalsaro.air.round.trip.international.fragment.IFragmentAddPassengers;
import com.zalsaro.air.round.trip.international.fragment.IReprice;
import com.zalsaro.air.round.trip.international.fragment.ISearchResults;
import com.zalsaro.tourism.TourismApp;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoundTripRulesTest extends AirTestSupport {
    @Test
    public void aSpecialFareIsTakenWholeAndCostsLessThanItsFlights() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.search(main, R.id.RB_ROUND_TRIP, "New Delhi (DEL)", "Mumbai (BOM)", 2, 0, 0);
        awaitReplies("the flights", () -> screen(main) instanceof DSearchResults);
        assertEquals("[AI-665]", RoundTripSteps.column(main, R.id.LV_SPECIAL_FARES, R.id.TXT_ROUND_FLIGHT_NO).toString());
        assertEquals("[AI-864]", RoundTripSteps.column(main, R.id.LV_SPECIAL_FARES, R.id.TXT_ROUND_FLIGHT_NO1).toString());
        int special = price(RoundTripSteps.column(main, R.id.LV_SPECIAL_FARES, R.id.TXT_ROUND_PRICE1).get(0));
        int onward = price(RoundTripSteps.column(main, R.id.LV_ONWARD, R.id.TXT_ROUND_PRICE).get(
                RoundTripSteps.column(main, R.id.LV_ONWARD, R.id.TXT_ROUND_FLIGHT_NO).indexOf("AI-665")));
        int back = price(RoundTripSteps.column(main, R.id.LV_RETURN, R.id.TXT_ROUND_PRICE).get(
                RoundTripSteps.column(main, R.id.LV_RETURN, R.id.TXT_ROUND_FLIGHT_NO).indexOf("AI-864")));
        assertTrue(special + " < " + (onward + back), special < onward + back);

        // a flight of the lists ends the pair: the way back is to be chosen again
        RoundTripSteps.tapFlight(main, R.id.LV_SPECIAL_FARES, "AI-665");
        assertEquals("₹" + special, text(main, R.id.TXT_SELECTED_TOTAL));
        RoundTripSteps.tapFlight(main, R.id.LV_ONWARD, "AI-665");
        assertEquals("", text(main, R.id.TXT_SELECTED_TOTAL));
        click(main, R.id.BTN_BOOK);
        assertEquals(main.getString(R.string.AIR_CHOOSE_RETURN), alertMessage());
        RoundTripSteps.tapFlight(main, R.id.LV_RETURN, "AI-864");
        assertEquals(onward + back, quote(main));
        assertFalse(DSearchResults.specialFare);

        // the pair again: its fare quote is the special fare's
        main.onBackPressed();
        RoundTripSteps.tapFlight(main, R.id.LV_SPECIAL_FARES, "AI-665");
        assertEquals(special, quote(main));
        assertTrue(DSearchResults.specialFare);
        main.onBackPressed();
        assertTrue(screen(main) instanceof DSearchResults);
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentPlanner);
    }

    @Test
    public void passportDatesAreBoundedAndAsked() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        OneWaySteps.search(main, R.id.RB_ROUND_TRIP, "New Delhi (DEL)", "Dubai (DXB)", 1, 0, 0);
        awaitReplies("the combos", () -> screen(main) instanceof ISearchResults);
        RecyclerView combos = main.findViewById(R.id.RV_COMBOS);
        TourismApp.rowTexts(combos, R.id.airlineName);
        combos.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen(main);
        click(main, R.id.BTN_BOOK);
        awaitReplies("the fare quote", () -> screen(main) instanceof IReprice);
        OneWaySteps.continueToPassengers(main, IFragmentAddPassengers.class);
        int bookings = server.airBookings().count();

        // an adult is 12 on the way back at least
        LocalDate back = LocalDate.parse(FragmentPlanner.travellReturnDate);
        assertEquals(back.plusDays(1).minusYears(12).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1000,
                picker(main, R.id.layoutDOB).getMaxDate());

        // issued from 2000 to today, valid from today
        long now = System.currentTimeMillis();
        DatePicker issue = picker(main, R.id.layoutPassportIssueDate);
        assertEquals(LocalDate.of(2000, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), issue.getMinDate());
        assertTrue(Math.abs(issue.getMaxDate() - now) < 60000);
        assertTrue(Math.abs(picker(main, R.id.layoutPassportExpireDate).getMinDate() - now) < 60000);

        // a passport without its dates is refused
        OneWaySteps.passenger(main, 0, 1, "Ravi", "Kumar", "10/01/1980");
        RoundTripSteps.passport(main, 0, "Z1234567", null, null);
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        click(main, R.id.BTN_SUBMIT_PASS);
        assertEquals("Fields Required", ShadowToast.getTextOfLatestToast());
        int red = ContextCompat.getColor(main, R.color.colorLightRed);
        for (int date : new int[]{R.id.pass_issue_date, R.id.pass_exp_date}) {
            assertEquals(red, ((TextView) OneWaySteps.row(main, 0).findViewById(date)).getCurrentTextColor());
        }

        // a valid GST block does not let a wrong contact number through
        RoundTripSteps.passport(main, 0, "Z1234567", "5/03/2019", "4/03/2029");
        ((TextView) main.findViewById(R.id.ET_GSTIN_Number)).setText("29ABCDE1234F1Z5");
        ((TextView) main.findViewById(R.id.ET_gst_Company_Name)).setText("Travel Hub Pvt Ltd");
        ((TextView) main.findViewById(R.id.ET_gst_Company_Email)).setText("accounts@travelhub.example");
        ((TextView) main.findViewById(R.id.ET_gst_Company_Pin_Code)).setText("560001");
        OneWaySteps.bookerField(main, R.id.ET_MOB_NUM).setText("0123456789");
        ShadowToast.reset();
        click(main, R.id.BTN_SUBMIT_PASS);
        assertEquals("Fields Required", ShadowToast.getTextOfLatestToast());
        assertEquals(bookings, server.airBookings().count());
    }

    private static int price(String text) {
        return Integer.parseInt(text.substring(1));
    }

    /** Book on the results: the fare quote's total. */
    private static int quote(final ActivityMain main) {
        click(main, R.id.BTN_BOOK);
        awaitReplies("the fare quote", () -> screen(main) instanceof DReprice);
        return price(text(main, R.id.TXT_QUOTE_TOTAL));
    }

    /** The date picker that tapping the row's date opens. */
    private static DatePicker picker(ActivityMain main, int date) {
        OneWaySteps.row(main, 0).findViewById(date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return dialog.getDatePicker();
    }
}
