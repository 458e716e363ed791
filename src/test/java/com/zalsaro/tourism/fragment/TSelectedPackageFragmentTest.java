package com.zalsaro.tourism.fragment;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.rangebar.RangeBar;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.main.TMainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The package list with its sort and filter sheets, on the packages that leave from or go to Delhi
 * (stubs/data/catalogue.json): fares 9800, 18500, 32900, 41200; 7, 5, 6 and 8 days.
 */
@RunWith(RobolectricTestRunner.class)
public class TSelectedPackageFragmentTest {

    private static final List<String> BY_FARE = Arrays.asList("Sacred Ganges Darshan", "Golden Triangle Rail Trail",
            "Kerala Backwaters by Air", "Himalayan Foothills Semi Luxury Rail");

    @ClassRule
    public static final TestRule SERVER = TourismApp.server();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the bar button (LAY_SORT, LAY_FILTER) and returns the view of the sheet it opens. */
    private static View openSheet(TMainActivity main, int button, String tag) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Taps the row of a filter list whose text view shows this text. */
    private static void tapRow(View list, int textId, String text) {
        if (list instanceof ListView) {
            shadowOf((ListView) list).populateItems();
        } else {
            TourismApp.rowTexts((RecyclerView) list, textId);
        }
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            View row = ((android.view.ViewGroup) list).getChildAt(i);
            if (text(row, textId).equals(text)) {
                row.findViewById(R.id.LAY_CONTAIN).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void listShowsTheCountsAndThePackagesByFare() {
        TMainActivity main = TourismApp.launch();
        TourismApp.searchAndOpenList(main, "Delhi");
        assertEquals("4 Packages Found", text(main.getWindow().getDecorView(), R.id.T_toolbar_title));
        assertEquals("4 of 4 Results", text(main.getWindow().getDecorView(), R.id.TXT_FILTER_RESULT));
        assertEquals(BY_FARE, TourismApp.packageNames(main));
    }

    @Test
    public void searchWithoutPackagesShowsTheNoPackageAlert() throws Exception {
        TMainActivity main = TourismApp.launch();
        TPlannerFragmentTest.tapBanner(main, "Monsoon");   // a category with no packages yet
        assertEquals(main.getString(R.string.FILTER_PACKAGE), TourismApp.awaitAlertMessage());
        assertEquals("0 Package Found", text(main.getWindow().getDecorView(), R.id.T_toolbar_title));
    }

    @Test
    public void sortSheetReordersTheList() {
        TMainActivity main = TourismApp.launch();
        TourismApp.searchAndOpenList(main, "Delhi");
        String[][] sorts = {
                {"PKG_SORT_FARE_HIGH", "Himalayan Foothills Semi Luxury Rail", "Kerala Backwaters by Air", "Golden Triangle Rail Trail", "Sacred Ganges Darshan"},
                {"PKG_SORT_DUR", "Golden Triangle Rail Trail", "Kerala Backwaters by Air", "Sacred Ganges Darshan", "Himalayan Foothills Semi Luxury Rail"},
                {"PKG_SORT_DUR_LONG", "Himalayan Foothills Semi Luxury Rail", "Sacred Ganges Darshan", "Kerala Backwaters by Air", "Golden Triangle Rail Trail"},
                {"PKG_SORT_FARE", "Sacred Ganges Darshan", "Golden Triangle Rail Trail", "Kerala Backwaters by Air", "Himalayan Foothills Semi Luxury Rail"}};
        // Apply with the default choice keeps fare order and its label
        openSheet(main, R.id.LAY_SORT, "Sort Dialog").findViewById(R.id.BTN_SORT_APPLY).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lowest First", text(main.getWindow().getDecorView(), R.id.TXT_SORT));
        assertEquals(BY_FARE, TourismApp.packageNames(main));
        for (String[] sort : sorts) {
            View sheet = openSheet(main, R.id.LAY_SORT, "Sort Dialog");
            sheet.findViewById(main.getResources().getIdentifier(sort[0], "id", main.getPackageName())).performClick();
            sheet.findViewById(R.id.BTN_SORT_APPLY).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(sort).subList(1, 5), TourismApp.packageNames(main));
        }
    }

    @Test
    public void filterSheetNarrowsTheListAndResetRestoresIt() {
        TMainActivity main = TourismApp.launch();
        TourismApp.searchAndOpenList(main, "Delhi");

        View sheet = openSheet(main, R.id.LAY_FILTER, "Filter Dialog");
        RangeBar fare = sheet.findViewById(R.id.rangebarPrice);
        fare.setRangePinsByIndices(0, (33000 - 9800) / 200);   // fares up to 33000
        assertEquals("3 out of 4 Results", text(sheet, R.id.TXT_RESULT));
        ((RangeBar) sheet.findViewById(R.id.rangebarDuration)).setRangePinsByIndices(1, 3);   // 6 to 8 days
        assertEquals("2 out of 4 Results", text(sheet, R.id.TXT_RESULT));
        tapRow(sheet.findViewById(R.id.LST_PKG_TYPE), R.id.TXT_PKG_TYPE_NAME, "Air Package");
        assertEquals("1 out of 4 Results", text(sheet, R.id.TXT_RESULT));
        tapRow(sheet.findViewById(R.id.LST_PKG_TYPE), R.id.TXT_PKG_TYPE_NAME, "Air Package");
        tapRow(sheet.findViewById(R.id.REC_VIEW_SOURCE), R.id.TXT_CITY_NAME, "Kolkata");
        assertEquals("1 out of 4 Results", text(sheet, R.id.TXT_RESULT));
        sheet.findViewById(R.id.BTN_FILTER_APPLY).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Sacred Ganges Darshan"), TourismApp.packageNames(main));
        assertEquals("1 of 4 Results", text(main.getWindow().getDecorView(), R.id.TXT_FILTER_RESULT));

        sheet = openSheet(main, R.id.LAY_FILTER, "Filter Dialog");
        sheet.findViewById(R.id.LAY_RESET).performClick();
        assertEquals("4 out of 4 Results", text(sheet, R.id.TXT_RESULT));
        sheet.findViewById(R.id.BTN_CLOSE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = openSheet(main, R.id.LAY_FILTER, "Filter Dialog");   // reset, closed, reopened: the full range
        assertEquals("4 out of 4 Results", text(sheet, R.id.TXT_RESULT));
        sheet.findViewById(R.id.BTN_FILTER_APPLY).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BY_FARE, TourismApp.packageNames(main));

        sheet = openSheet(main, R.id.LAY_FILTER, "Filter Dialog");
        tapRow(sheet.findViewById(R.id.LST_PKG_TYPE), R.id.TXT_PKG_TYPE_NAME, "Air Package");
        sheet.findViewById(R.id.BTN_CLOSE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BY_FARE, TourismApp.packageNames(main));
    }

    @Test
    public void appGoesToBackgroundWithTheFilterSheetOpen() {
        TMainActivity main = TourismApp.launch();
        TourismApp.searchAndOpenList(main, "Delhi");
        openSheet(main, R.id.LAY_FILTER, "Filter Dialog");
        TourismApp.background(main);
    }
}
