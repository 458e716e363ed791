package com.zalsaro.tourism.eventhandler;

import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.fragment.PackageDetailFragment;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.fragment.TPlannerFragmentTest;
import com.zalsaro.tourism.fragment.TSearchPackageFragment;
import com.zalsaro.tourism.fragment.TSelectedPackageFragment;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Back from the browsing screens, as TMainActivity routes it through TBackStackManagement. */
@RunWith(RobolectricTestRunner.class)
public class TBackStackManagementTest {

    @ClassRule
    public static final TestRule SERVER = TourismApp.server();

    @Test
    public void backGoesFromDetailsToTheListOrTheBannersPlannerAndFromListAndSearchToThePlanner() throws Exception {
        TMainActivity main = TourismApp.launch();
        main.findViewById(R.id.TXT_SEARCH).performClick();
        TourismApp.awaitScreen(main, TSearchPackageFragment.class);
        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);

        TourismApp.searchAndOpenList(main, "Delhi");
        TourismApp.openListRow(main, 2);
        main.onBackPressed();
        TourismApp.awaitScreen(main, TSelectedPackageFragment.class);
        assertEquals("4 of 4 Results", ((TextView) main.findViewById(R.id.TXT_FILTER_RESULT)).getText().toString());
        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);
        assertEquals("SEARCH DESTINATION", ((TextView) main.findViewById(R.id.TXT_SEARCH)).getText().toString());

        TPlannerFragmentTest.tapBanner(main, "KeralaBackwaters");
        TourismApp.awaitScreen(main, PackageDetailFragment.class);
        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);

        main.onBackPressed();
        assertEquals(main.getString(R.string.T_EXIT), TourismApp.awaitAlertMessage());
    }
}
