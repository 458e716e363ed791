package com.zalsaro.tourism.fragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import androidx.fragment.app.DialogFragment;

import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.zalsaro.tourism.BookingSteps.*;
import static com.zalsaro.tourism.TourismApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The booking form: from the package details' Book button to its fares and availability. */
@RunWith(RobolectricTestRunner.class)
public class BookingFragmentTest {

    @ClassRule
    public static final TestRule SERVER = server();

    @Test
    public void bookFromDetailsShowsThePackage() {
        TMainActivity main = launch();
        openBooking(main, "Golden Triangle Rail Trail");
        assertEquals("Golden Triangle Rail Trail", text(main, R.id.TXT_PKG_NAME));
        assertEquals("04 Nights/05 Days", text(main, R.id.TXT_PKG_DURATION));
        assertEquals("\u20B9 18500*", text(main, R.id.TXT_PKG_FARE));
        assertEquals("Delhi", text(main, R.id.TXT_PKG_ORIGIN));
        assertEquals("Agra, Jaipur", text(main, R.id.TXT_PKG_DESTINATION));
        assertEquals("SRT01", text(main, R.id.TXT_PKG_CODE));
        NetworkImageView image = main.findViewById(R.id.header);
        int stubImage = BitmapFactory.decodeFile("stubs/data/images/SRT01.png").getPixel(160, 80);
        await("the package's image shows", () -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(160, 80) == stubImage);
    }

    @Test
    public void tourDateAsksFareAndASoldOutDateStopsTheBooking() {
        TMainActivity main = launch();
        openBooking(main, "Golden Triangle Rail Trail");
        assertEquals(Arrays.asList(tourMonth(1) + ": 14 28", tourMonth(2) + ": 11", tourMonth(8) + ": 20"), calendar(main));

        pickTourDate(main, tourMonth(1), "14");
        assertEquals(tourDate(1, 14), text(main, R.id.TXT_SELECTED_TOUR_DATE));
        assertEquals("Comfort AVAILABLE - 24", categories(main).get(0));
        assertTrue(shown(main, R.id.LAY_PKG_FARE_INFO));
        assertTrue(shown(main, R.id.LAY_CONTINUE));

        pickTourDate(main, tourMonth(1), "28");
        assertEquals("The tour of " + tourDate(1, 28) + " is sold out. Please choose another date.", awaitAlertMessage());
        assertFalse(shown(main, R.id.LAY_PKG_FARE_INFO));
        assertFalse(shown(main, R.id.LAY_CONTINUE));
        assertFalse(shown(main, R.id.LAY_BOOK));
    }

    @Test
    public void stationsGroupBookingAndCategoryChangeTheBooking() {
        TMainActivity main = launch();
        BookingFragment booking = openBooking(main, "Golden Triangle Rail Trail");
        pickTourDate(main, tourMonth(1), "14");

        assertEquals("New Delhi (NDLS)", text(main, R.id.TXT_PKG_BOARD_STN));
        choose(main.findViewById(R.id.LAY_PKG_BOARD), R.id.SPINNER_BOARDING_STATION, "Delhi Safdarjung (DSJ)");
        assertEquals("Delhi Safdarjung (DSJ)", text(main, R.id.TXT_PKG_BOARD_STN));
        assertEquals("Delhi Safdarjung (DSJ)", booking.userPrefrence.getBoard());
        assertEquals("DSJ 22:40 Day 1", booking.userPrefrence.getBoardDateTime());
        assertEquals("New Delhi (NDLS)", text(main, R.id.TXT_PKG_DEBOARD_STN));

        tapCategory(main, 1);
        assertEquals(Arrays.asList("Comfort AVAILABLE - 24", "Deluxe AVAILABLE - 2"), categories(main));
        assertEquals("DELUXE", booking.userPrefrence.getClassCode());
        tapCategory(main, 0);

        tap(main, R.id.CHK_SPECIAL_FARE);
        choose(main.findViewById(R.id.LAY_PKG_PASS), R.id.SPINNER_PKG_PASS, "12");
        assertEquals("12", text(main, R.id.TXT_PKG_PASS_VALUE));
        tap(main, R.id.LAY_GROUP_INFO);
        DialogFragment groupFares = awaitDialog(main, "Group FareInfo Dialog");
        assertEquals(Arrays.asList("Group Single Occupancy Rs. 23200/-", "Group Double Occupancy Rs. 17400/-", "Group Triple Occupancy Rs. 16300/-"),
                rows(groupFares.getDialog().findViewById(R.id.REC_VIEW_ADULT_OCCUPANCY), R.id.TXT_KEY, R.id.TXT_VALUE));
    }

    @Test
    public void fareLinkShowsTheFaresOfTheReply() {
        TMainActivity main = launch();
        openBooking(main, "Golden Triangle Rail Trail");
        pickTourDate(main, tourMonth(2), "11");
        tap(main, R.id.LAY_PKG_FARE_INFO);
        DialogFragment fares = awaitDialog(main, "FareInfo Dialog");
        assertEquals(Arrays.asList("Single Occupancy Rs. 21900/-", "Double Occupancy Rs. 16400/-", "Triple Occupancy Rs. 15200/-"),
                rows(fares.getDialog().findViewById(R.id.REC_VIEW_ADULT_OCCUPANCY), R.id.TXT_KEY, R.id.TXT_VALUE));
        assertEquals(Arrays.asList("Child With Extra Bed Rs. 11300/-", "Child Without Extra Bed Rs. 8600/-"),
                rows(fares.getDialog().findViewById(R.id.REC_VIEW_CHILD_5_11), R.id.TXT_KEY, R.id.TXT_VALUE));
        assertFalse(fares.getDialog().findViewById(R.id.LAY_AGENT).isShown());
    }

    @Test
    public void appGoesToBackgroundWithTheCalendarOpen() {
        TMainActivity main = launch();
        openBooking(main, "Golden Triangle Rail Trail");
        pickTourDate(main, tourMonth(1), "14");
        tap(main, R.id.LAY_PKG_TOUR_DATE);
        awaitDialog(main, "Calendar Dialog");
        background(main);
    }
}
