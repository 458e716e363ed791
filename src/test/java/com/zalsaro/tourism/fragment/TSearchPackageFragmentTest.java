package com.zalsaro.tourism.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.TAllPackagesBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** The entries the search list shows. */
    private static List<String> entries(TMainActivity main) {
        ListView list = main.findViewById(R.id.ALL_PACKAGE_LISTVIEW);
        List<String> names = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(((TAllPackagesBean) list.getAdapter().getItem(i)).getPackageName());
            }
        }
        return names;
    }

    /** Opens the search from the planner, types the text and taps the entry it leaves with this name. */
    private static void search(TMainActivity main, String text, String entry) {
        main.findViewById(R.id.TXT_SEARCH).performClick();
        TourismApp.awaitScreen(main, TSearchPackageFragment.class);
        ((EditText) main.findViewById(R.id.EDIT_SEARCH_BOX)).setText(text);
        ListView list = main.findViewById(R.id.ALL_PACKAGE_LISTVIEW);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(entries(main).indexOf(entry));
    }

    @Test
    public void typingFiltersTheEntriesAndCancelClearsTheFilter() {
        TMainActivity main = TourismApp.launch();
        main.findViewById(R.id.TXT_SEARCH).performClick();
        TourismApp.awaitScreen(main, TSearchPackageFragment.class);
        int all = entries(main).size();
        EditText box = main.findViewById(R.id.EDIT_SEARCH_BOX);

        box.setText("gOA");
        assertEquals(Arrays.asList("Mumbai-Goa", "Pune-Goa", "Goa Beach Escape||Mumbai", "Goa Beach Escape||Pune", "Goa"),
                entries(main));
        box.setText("Lisbon");
        assertEquals(0, entries(main).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ALL_PACKAGE_ERROR_MESSAGE).getVisibility());

        main.findViewById(R.id.CANCEL_BTN).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(all, entries(main).size());
    }

    @Test
    public void cityRouteAndPackageEntriesOpenTheirPackages() {
        TMainActivity main = TourismApp.launch();
        search(main, "agra", "Agra");
        TourismApp.awaitScreen(main, TSelectedPackageFragment.class);
        assertEquals(Arrays.asList("Golden Triangle Rail Trail"), TourismApp.packageNames(main));

        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);
        search(main, "singapore", "Mumbai-Singapore");
        TourismApp.awaitScreen(main, TSelectedPackageFragment.class);
        assertEquals(Arrays.asList("Singapore Island Holiday"), TourismApp.packageNames(main));

        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);
        search(main, "desert", "Desert Forts Weekend||Jaipur");
        TourismApp.awaitScreen(main, TSelectedPackageFragment.class);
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
        search(main, "kochi", "Kochi");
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
