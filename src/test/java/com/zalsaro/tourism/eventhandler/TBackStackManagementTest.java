package com.zalsaro.tourism.eventhandler;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.fragment.AddPassengerFragment;
import com.zalsaro.tourism.fragment.BookingFragment;
import com.zalsaro.tourism.fragment.LoginFragment;
import com.zalsaro.tourism.fragment.PackageDetailFragment;
import com.zalsaro.tourism.fragment.PreConfirmFragment;
import com.zalsaro.tourism.fragment.RoomSelectionFragment;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.fragment.TPlannerFragmentTest;
import com.zalsaro.tourism.fragment.TSearchPackageFragment;
import com.zalsaro.tourism.fragment.TSelectedPackageFragment;
import com.zalsaro.tourism.fragment.TourismPaymentWebviewFragment;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.zalsaro.tourism.BookingSteps.*;
import static com.zalsaro.tourism.TourismApp.awaitScreen;
import static com.zalsaro.tourism.TourismApp.launch;
import static org.junit.Assert.assertEquals;

/** Back from the browsing, booking and payment screens, as TMainActivity routes it through TBackStackManagement. */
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

    private static void back(TMainActivity main) {
        main.onBackPressed();
        awaitReplies();
    }

    @Test
    public void backFromRoomsLoginAndGuestDetailsOfAHotelPackage() {
        TMainActivity main = launch();
        book(main, "Goa Beach Escape", tourMonth(10), "18", "4");
        bookRooms(main, "2 Adults + 1 Child With Extra Bed", "1 Adult (");
        awaitScreen(main, LoginFragment.class);

        int toasts = ShadowToast.shownToastCount();
        back(main);
        awaitScreen(main, RoomSelectionFragment.class);
        // each room shows again with its own choice, and no message
        assertEquals(Arrays.asList("3", "1", "49000"), Arrays.asList(text(main, R.id.TXT_TOTAL_ADULT),
                text(main, R.id.TXT_TOTAL_CHILD), text(main, R.id.TXT_TOTAL_FARE)));
        assertEquals(toasts, ShadowToast.shownToastCount());
        tap(main, R.id.LAY_BOOK);
        login(main, "meera.s", "Meera#2024");
        awaitScreen(main, AddPassengerFragment.class);

        back(main);
        awaitScreen(main, RoomSelectionFragment.class);
        back(main);
        awaitScreen(main, BookingFragment.class);
        assertEquals(tourDate(10, 18), text(main, R.id.TXT_SELECTED_TOUR_DATE));
    }

    @Test
    public void backFromLoginAndGuestDetailsOfAPackageWithoutRooms() {
        TMainActivity main = launch();
        book(main, "Seven Hills Temple Rail Tour", tourMonth(1), "27", "1");
        tap(main, R.id.BTN_BOOK);
        awaitScreen(main, LoginFragment.class);

        back(main);
        awaitScreen(main, BookingFragment.class);
        tap(main, R.id.BTN_BOOK);
        login(main, "meera.s", "Meera#2024");
        awaitScreen(main, AddPassengerFragment.class);

        back(main);
        awaitScreen(main, BookingFragment.class);
        back(main);
        awaitScreen(main, PackageDetailFragment.class);
    }

    @Test
    public void backFromTheBookingSummaryAndThePaymentPageWhichAsksFirst() {
        TMainActivity main = launch();
        book(main, "Seven Hills Temple Rail Tour", tourMonth(1), "27", "1");
        tap(main, R.id.BTN_BOOK);
        login(main, "meera.s", "Meera#2024");
        awaitScreen(main, AddPassengerFragment.class);
        submitGuestDetails(main, "Meera Shah", "34");
        awaitScreen(main, PreConfirmFragment.class);

        back(main);
        awaitScreen(main, AddPassengerFragment.class);
        assertEquals(Arrays.asList("Meera Shah 34"), rows(main.findViewById(R.id.REC_PASS_DETAILS), R.id.EDT_PASS_NAME, R.id.EDT_PASS_AGE));
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        tap(main, R.id.LAY_SUBMIT);
        awaitScreen(main, PreConfirmFragment.class);
        pay(main);

        back(main);
        assertEquals(main.getString(R.string.TOUR_CONFIRM_BACK_MESSAGE), TourismApp.awaitAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        awaitScreen(main, TourismPaymentWebviewFragment.class);
        back(main);
        okAlert();
        assertEquals("We are redirecting to planner screen.", TourismApp.awaitAlertMessage());
        okAlert();
        awaitScreen(main, TPlannerFragment.class);
    }
}
