package com.zalsaro.tourism.fragment;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.zalsaro.tourism.BookingSteps.*;
import static com.zalsaro.tourism.TourismApp.*;
import static org.junit.Assert.assertEquals;

/** Rooms of a hotel package: the rooms a booking takes and the guests they hold. */
@RunWith(RobolectricTestRunner.class)
public class RoomSelectionFragmentTest {

    @ClassRule
    public static final TestRule SERVER = server();

    /** Goa Beach Escape, the 18th of the tenth month ahead, Standard, with this many guests: Continue to the rooms. */
    private static TMainActivity openRooms(String guests) {
        TMainActivity main = launch();
        book(main, "Goa Beach Escape", tourMonth(10), "18", guests);
        tap(main, R.id.BTN_CONTINUE);
        awaitScreen(main, RoomSelectionFragment.class);
        return main;
    }

    private static List<String> totals(TMainActivity main) {
        return Arrays.asList(text(main, R.id.TXT_NO_OF_ROOMS), text(main, R.id.TXT_TOTAL_ADULT),
                text(main, R.id.TXT_TOTAL_CHILD), text(main, R.id.TXT_TOTAL_FARE));
    }

    @Test
    public void roomsAndTheirOccupancyMakeTheTotals() {
        TMainActivity main = openRooms("4");
        assertEquals("Selected Guests : 4", text(main, R.id.T_toolbar_title));
        chooseRoom(main, 1, "2 Adults + 1 Child With Extra Bed");
        assertEquals(Arrays.asList("1", "2", "1", "32200"), totals(main));

        tap(main, R.id.LAY_ADD_ROOMS);
        chooseRoom(main, 2, "1 Adult (");
        assertEquals(Arrays.asList("2", "3", "1", "49000"), totals(main));

        tap(main, R.id.LAY_REMOVE_ROOMS);
        awaitReplies();
        assertEquals(Arrays.asList("1", "2", "1", "32200"), totals(main));
    }

    @Test
    public void bookWhenLoggedInGoesToGuestDetailsWithTheOffers() {
        TMainActivity main = launch();
        tapDrawer(main, "Login");
        login(main, "meera.s", "Meera#2024");
        awaitScreen(main, TPlannerFragment.class);
        book(main, "Goa Beach Escape", tourMonth(10), "18", "1");
        bookRooms(main, "1 Adult (");
        awaitScreen(main, AddPassengerFragment.class);
        assertEquals(Arrays.asList("Holiday cashback", "Process without any offer"),
                rows(main.findViewById(R.id.REC_OFFER), R.id.TXT_OFFER_NAME));
    }

    @Test
    public void roomsMustHoldExactlyTheGuests() {
        TMainActivity main = openRooms("3");
        chooseRoom(main, 1, "2 Adults (");
        tap(main, R.id.LAY_BOOK);
        assertEquals("Selected guest are less than total guest", ShadowToast.getTextOfLatestToast());

        chooseRoom(main, 1, "2 Adults + 1 Child With Extra Bed");
        tap(main, R.id.LAY_ADD_ROOMS);
        assertEquals("All Passenger selected already. please change the combination of above rooms", ShadowToast.getTextOfLatestToast());

        chooseRoom(main, 1, "2 Adults (");
        tap(main, R.id.LAY_ADD_ROOMS);
        chooseRoom(main, 2, "2 Adults (");
        assertEquals("Total no. of guest can not be more than 3. ", ShadowToast.getTextOfLatestToast());
        tap(main, R.id.LAY_BOOK);
        assertEquals("Selected guest can not be more than total selected guest 3", ShadowToast.getTextOfLatestToast());
        assertEquals(RoomSelectionFragment.class, screen(main).getClass());
    }
}
