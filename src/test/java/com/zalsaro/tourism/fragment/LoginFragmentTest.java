package com.zalsaro.tourism.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.zalsaro.tourism.BookingSteps.*;
import static com.zalsaro.tourism.TourismApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The login that Book asks for when nobody is logged in, and the booking going on after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @ClassRule
    public static final TestRule SERVER = server();

    /** Seven Hills Temple Rail Tour (no rooms), the 13th of next month, two guests, Book: the login screen. */
    private static TMainActivity bookLoggedOut() {
        TMainActivity main = launch();
        book(main, "Seven Hills Temple Rail Tour", tourMonth(1), "13", "2");
        tap(main, R.id.BTN_BOOK);
        awaitScreen(main, LoginFragment.class);
        return main;
    }

    private static List<String> offers(TMainActivity main) {
        RecyclerView offers = main.findViewById(R.id.REC_OFFER);
        return rows(offers, R.id.TXT_OFFER_NAME, R.id.TXT_OFFER_DESC);
    }

    @Test
    public void registeredLoginContinuesTheBookingToGuestDetails() {
        TMainActivity main = bookLoggedOut();
        login(main, "ravi.k", "Ravi@2024");
        awaitScreen(main, AddPassengerFragment.class);
        assertEquals("Seven Hills Temple Rail Tour", text(main, R.id.TXT_PKG_NAME));
        assertEquals("2", text(main, R.id.TXT_PASS));
        assertEquals("9876543210", text(main, R.id.EDT_MOBILE_NO));
        assertEquals(Arrays.asList("Rail tour saver 5% off rail tours, up to Rs 1000.", "Process without any offer Process without any offer"),
                offers(main));
        assertEquals("Welcome Ravi Kumar", text(main, R.id.T_TXT_USER_ID));
    }

    @Test
    public void guestLoginFromTheRoomsContinuesTheBookingToGuestDetails() {
        TMainActivity main = launch();
        book(main, "Goa Beach Escape", tourMonth(10), "18", "2");
        bookRooms(main, "2 Adults (");

        loginGuest(main, "asha@mail.example", "9812345678");
        awaitScreen(main, AddPassengerFragment.class);
        assertEquals("asha@mail.example", text(main, R.id.EDT_EMAIL_ID));
        assertFalse(main.findViewById(R.id.EDT_MOBILE_NO).isEnabled());
        assertEquals("Holiday cashback", offers(main).get(0).substring(0, "Holiday cashback".length()));
        assertEquals("Welcome asha@mail.example", text(main, R.id.T_TXT_USER_ID));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        TMainActivity main = bookLoggedOut();
        login(main, "ravi.k", "ravi2024");
        assertEquals("Invalid user ID or password.", awaitAlertMessage());
        assertEquals(LoginFragment.class, screen(main).getClass());
        assertEquals("Welcome Guest", text(main, R.id.T_TXT_USER_ID));
    }
}
