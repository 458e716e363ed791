package com.zalsaro.air.fragment;

import android.app.AlertDialog;
import android.widget.ListView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.tourism.TourismApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentOneWayFlightTest extends AirTestSupport {
    @Test
    public void searchListsTheDaysFlightsSortsThemAndShowsTheirSegments() throws Exception {
        ActivityMain main = launch();
        ListView flights = OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 2, 1, 0);
        String rows = rows(flights).toString();
        // IndiGo's daily flight, cheapest, first; its deal code shows
        assertTrue(rows, rows.startsWith("[[6E-2134, "));
        assertTrue(rows, rows.contains("06:10, 2h 15m, 08:25, Non Stop, FLYLOW]"));
        assertTrue(rows, rows.contains("[AI-665, "));
        assertEquals("F01,F02", OneWaySteps.keys().substring(0, 7));
        click(main, R.id.TXT_SORT_DURATION);
        // AI-665 takes 2h 5m, IndiGo's 2h 15m
        assertTrue(OneWaySteps.keys(), OneWaySteps.keys().startsWith("F02"));
        assertTrue(OneWaySteps.keys(), OneWaySteps.keys().endsWith("F01"));
        click(main, R.id.TXT_SORT_PRICE);
        assertTrue(OneWaySteps.keys(), OneWaySteps.keys().startsWith("F01,F02"));

        main.onBackPressed();
        OneWaySteps.results(main, "New Delhi (DEL)", "Goa (GOI)", 1, 0, 0);
        AlertDialog details = OneWaySteps.details(main, "F11");
        String segments = OneWaySteps.shown(details.getWindow().getDecorView());
        assertTrue(segments, segments.contains("AI-665, 2h 10m, DEL,"));
        assertTrue(segments, segments.contains("Layover\n1h 30m at Mumbai, AI-677, 1h 10m, BOM,"));
        assertTrue(segments, segments.contains("Free Meal, Baggage max 25 kg, 1 pcs"));
        details.dismiss();

        main.onBackPressed();
        OneWaySteps.search(main, R.id.RB_ONE_WAY, "Chennai (MAA)", "Bengaluru (BLR)", 1, 0, 0);
        assertTrue(TourismApp.awaitAlertMessage().startsWith("Sorry, there are no flights from Chennai to Bengaluru on "));
        assertTrue(screen(main) instanceof FragmentPlanner);
    }
}
