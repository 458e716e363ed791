package com.zalsaro.tourism.fragment;

import com.google.android.material.tabs.TabLayout;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.services.TPackageDetailService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The package details: Overview and Terms & Conditions tabs, from the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class PackageDetailFragmentTest {

    @ClassRule
    public static final TestRule SERVER = TourismApp.server();

    private static void assertShown(List<String> shown, String... texts) {
        for (String text : texts) {
            assertTrue("shows \"" + text + "\" in " + shown, shown.contains(text));
        }
    }

    @Test
    public void overviewAndTermsTabsShowThePackage() {
        TMainActivity main = TourismApp.launch();
        PackageDetailFragment details = TourismApp.openPackageDetails(main, "Golden Triangle Rail Trail");

        List<String> overview = TourismApp.shownTexts(details.getView().findViewById(R.id.PKG_DETAIL_CONTAINER));
        assertEquals(Arrays.asList("Golden Triangle Rail Trail", "04 Nights/05 Days [ SRT01]", "\u20B9 18500*"),
                overview.subList(0, 3));
        assertShown(overview,
                "Five days on the classic circuit of north India. The Heritage Circle Express leaves Delhi at night"
                        + " and reaches Agra at dawn; the tour goes on to the pink city of Jaipur by road and returns"
                        + " to Delhi by the same train.",
                "Train", "12901 / 12902 Heritage Circle Express",                  // key/value details
                "1 Oct - 31 Mar", "Deluxe", "Rs. 24900/-",                          // peak season
                "1 Apr - 30 Sep", "Rs. 16400/-",                                    // off season
                "Diwali departures, 18 - 24 Oct", "Rs. 20600/-",                    // special season
                "20-40", "Rs. 16500/-",                                             // group tariff
                "Fares are per person in Indian rupees.");                          // notes

        ((TabLayout) main.findViewById(R.id.TAB_PKG_DETAIL)).getTabAt(1).select();
        TourismApp.await("the T&C tab shows", () -> details.getChildFragmentManager()
                .findFragmentById(R.id.PKG_DETAIL_CONTAINER) instanceof TCFragment);
        List<String> terms = TourismApp.shownTexts(details.getView().findViewById(R.id.PKG_DETAIL_CONTAINER));
        assertShown(terms, "The booking is confirmed when the full fare is paid. Fares may change with taxes and train fares.",
                "30 days or more before departure", "10% of the fare",
                "15 to 29 days before departure", "25% of the fare",
                "8 to 14 days before departure", "50% of the fare",
                "Less than 8 days before departure", "100% of the fare",
                "Refunds are paid to the account used for the booking within 21 days.");
    }

    @Test
    public void doubleOnlyGroupFareKeepsAChildWithBedFare() {
        TMainActivity main = TourismApp.launch();
        PackageDetailFragment details = TourismApp.openPackageDetails(main, "Goa Beach Escape");
        List<String> overview = TourismApp.shownTexts(details.getView().findViewById(R.id.PKG_DETAIL_CONTAINER));
        assertTrue(overview.toString(), Collections.indexOfSubList(overview, Arrays.asList("Group Adult Fare", "Rs. 11600/-",
                "Child With Bed", "Rs. 6900/-", "Child Without Bed", "Rs. 5400/-")) >= 0);
    }

    @Test
    public void termsShowForAPackageWithoutItinerary() {
        TMainActivity main = TourismApp.launch();
        PackageDetailFragment details = TourismApp.openPackageDetails(main, "Desert Forts Weekend");
        ((TabLayout) main.findViewById(R.id.TAB_PKG_DETAIL)).getTabAt(1).select();
        TourismApp.await("the T&C tab shows", () -> details.getChildFragmentManager()
                .findFragmentById(R.id.PKG_DETAIL_CONTAINER) instanceof TCFragment);
        assertShown(TourismApp.shownTexts(details.getView().findViewById(R.id.PKG_DETAIL_CONTAINER)),
                "21 days or more before departure", "15% of the fare");
    }

    @Test
    public void unknownPackageCodeShowsTheServersMessage() {
        TMainActivity main = TourismApp.launch();
        new TPackageDetailService(main, "XYZ99").execute();
        assertEquals("No package with the code \"XYZ99\" was found.", TourismApp.awaitAlertMessage());
        assertTrue(TourismApp.screen(main) instanceof TPlannerFragment);
    }
}
