package com.zalsaro.tourism.eventhandler;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.AddPassengerFragment;
import com.zalsaro.tourism.fragment.BookingFragment;
import com.zalsaro.tourism.fragment.LoginFragment;
import com.zalsaro.tourism.fragment.RoomSelectionFragment;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalsaro.tourism.BookingSteps.*;
import static org.junit.Assert.assertEquals;

/** Back from the booking screens, as TBackStackManagement routes it. */
@RunWith(RobolectricTestRunner.class)
public class TBackStackManagementTest {

    @ClassRule
    public static final TestRule SERVER = server();

    private static void back(TMainActivity main) {
        main.onBackPressed();
        awaitReplies();
    }

    @Test
    public void backFromRoomsLoginAndGuestDetailsOfAHotelPackage() throws Exception {
        TMainActivity main = launch();
        book(main, "Goa Beach Escape", "March 2026", "6", "2");
        bookRooms(main, "2 Adults (");
        awaitScreen(main, LoginFragment.class);

        back(main);
        awaitScreen(main, RoomSelectionFragment.class);
        assertEquals("2", text(main, R.id.TXT_TOTAL_ADULT));
        tap(main, R.id.LAY_BOOK);
        login(main, "meera.s", "Meera#2024");
        awaitScreen(main, AddPassengerFragment.class);

        back(main);
        awaitScreen(main, RoomSelectionFragment.class);
        back(main);
        awaitScreen(main, BookingFragment.class);
        assertEquals("3/6/2026", text(main, R.id.TXT_SELECTED_TOUR_DATE));
    }

    @Test
    public void backFromLoginAndGuestDetailsOfAPackageWithoutRooms() throws Exception {
        TMainActivity main = launch();
        book(main, "Seven Hills Temple Rail Tour", "March 2026", "27", "1");
        tap(main, R.id.BTN_BOOK);
        awaitScreen(main, LoginFragment.class);

        back(main);
        awaitScreen(main, BookingFragment.class);
        tap(main, R.id.BTN_BOOK);
        login(main, "meera.s", "Meera#2024");
        awaitScreen(main, AddPassengerFragment.class);

        back(main);
        awaitScreen(main, BookingFragment.class);
    }
}
