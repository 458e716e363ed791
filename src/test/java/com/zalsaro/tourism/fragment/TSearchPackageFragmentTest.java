package com.zalsaro.tourism.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.main.TMainActivity;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The destination search of the planner and the planner's search button. */
@RunWith(RobolectricTestRunner.class)
public class TSearchPackageFragmentTest {

    @ClassRule
    public static final TestRule SERVER = TourismApp.server();

    @Test
    public void typingFiltersTheEntriesAndCancelClearsTheFilter() {
        TMainActivity main = TourismApp.launch();
        main.findViewById(R.id.TXT_SEARCH).performClick();
        TourismApp.awaitScreen(main, TSearchPackageFragment.class);
        int all = TourismApp.searchEntries(main).size();
        EditText box = main.findViewById(R.id.EDIT_SEARCH_BOX);

        box.setText("gOA");
        assertEquals(Arrays.asList("Mumbai-Goa", "Pune-Goa", "Goa Beach Escape||Mumbai", "Goa Beach Escape||Pune", "Goa"),
                TourismApp.searchEntries(main));
        box.setText("Lisbon");
        assertEquals(0, TourismApp.searchEntries(main).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ALL_PACKAGE_ERROR_MESSAGE).getVisibility());

        main.findViewById(R.id.CANCEL_BTN).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(all, TourismApp.searchEntries(main).size());
    }

    @Test
    public void cityRouteAndPackageEntriesOpenTheirPackages() {
        TMainActivity main = TourismApp.launch();
        TourismApp.searchAndOpenList(main, "Agra");
        assertEquals(Arrays.asList("Golden Triangle Rail Trail"), TourismApp.packageNames(main));

        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);
        TourismApp.searchAndOpenList(main, "Mumbai-Singapore");
        assertEquals(Arrays.asList("Singapore Island Holiday"), TourismApp.packageNames(main));

        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);
        TourismApp.searchAndOpenList(main, "Desert Forts Weekend");
        assertEquals(Arrays.asList("Desert Forts Weekend"), TourismApp.packageNames(main));
    }

    @Test
    public void plannerSearchButtonSearchesTheChosenEntryOrAsksForOne() {
        TMainActivity main = TourismApp.launch();
        main.findViewById(R.id.IMG_SEARCH).performClick();
        assertEquals(main.getString(R.string.T_ERROR_SEARCH_PACKAGE), TourismApp.awaitAlertMessage());

        // Without a connection the tapped entry stays chosen, and Back shows it on the planner.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TourismApp.tapSearchEntry(main, "Kochi");
        assertEquals(main.getString(R.string.INTERNET_DOWN), TourismApp.awaitAlertMessage());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);
        assertEquals("Kochi", ((TextView) main.findViewById(R.id.TXT_SEARCH)).getText().toString());

        main.findViewById(R.id.IMG_SEARCH).performClick();
        TourismApp.awaitScreen(main, TSelectedPackageFragment.class);
        assertEquals(Arrays.asList("Kerala Backwaters by Air"), TourismApp.packageNames(main));
    }
}
