package com.zalsaro.tourism;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalsaro.stub.StubServer;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.fragment.BookedHistoryFragment;
import com.zalsaro.tourism.fragment.CancelHistoryFragment;
import com.zalsaro.tourism.fragment.CancelationFragment;
import com.zalsaro.tourism.fragment.CancelledDetailsFragment;
import com.zalsaro.tourism.fragment.GenricWebviewFragment;
import com.zalsaro.tourism.fragment.HistoryFragment;
import com.zalsaro.tourism.fragment.LandErsHistoryFragment;
import com.zalsaro.tourism.fragment.LoginFragment;
import com.zalsaro.tourism.fragment.NormalErsFragment;
import com.zalsaro.tourism.fragment.OnwardErsFragment;
import com.zalsaro.tourism.fragment.RailErsHistoryFragment;
import com.zalsaro.tourism.fragment.ReturnErsFragment;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.fragment.TourismAboutUsFragment;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.util.AES;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalsaro.tourism.TourismApp.await;
import static com.zalsaro.tourism.TourismApp.awaitAlertMessage;
import static com.zalsaro.tourism.TourismApp.awaitScreen;
import static com.zalsaro.tourism.TourismApp.launch;
import static com.zalsaro.tourism.TourismApp.rowTexts;
import static com.zalsaro.tourism.TourismApp.screen;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs after a booking, from the start with the server stand-in: My bookings, the e-tickets,
 * cancellation, cancelled bookings, the drawer's pages and Back from these screens. Each test gets
 * a fresh stand-in, so the bookings of stubs/data/bookings.json are as the file gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    // Bookings of stubs/data/bookings.json
    private static final String LAND = "TR2400017312";     // ravi.k, LND02, 40 days ahead, 2 adults and a child
    private static final String GUEST_LAND = "TR2400017301"; // guest meera, LND07, 10 days ahead

    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myBookingsListsBookedAndCancelledOrLeadsToLogin() {
        TMainActivity main = launch();
        String title = main.getString(R.string.MY_HISTORY_TITLE_TEXT);
        drawerGroup(main, R.string.T_SIDE_MENU_FIVE);
        assertEquals(main.getString(R.string.MY_HISTORY_TEXT_MESSAGE), awaitAlertMessage());
        tapAlertOk();
        awaitScreen(main, LoginFragment.class);

        login(main, "ravi.k", "Ravi@2024");
        HistoryFragment history = openMyBookings(main);
        RecyclerView booked = bookedList(history);
        // ravi.k: land, rail, rail with one leg and one not confirmed; the air package is cancelled
        assertEquals(Arrays.asList("[ LND02 ] Goa Beach Escape", "[ SRT01 ] Golden Triangle Rail Trail",
                "[ RTP08 ] Seven Hills Temple Rail Tour", "[ LND07 ] Desert Forts Weekend"), rowTexts(booked, R.id.TXT_PKG_NAME));
        tapRow(booked, 3);
        assertEquals(main.getString(R.string.HISTORY_ERROR_MESSAGE), awaitAlertMessage());
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tapAlertOk();

        selectTab(history.getView().findViewById(R.id.TAB_HISTORY), 1);
        CancelHistoryFragment cancelled = awaitChild(history, CancelHistoryFragment.class);
        RecyclerView list = cancelled.getView().findViewById(R.id.REC_CANCELED_HISTORY);
        assertEquals(Arrays.asList("[ AIR03 ] Kerala Backwaters by Air"), rowTexts(list, R.id.TXT_PKG_NAME));
    }

    @Test
    public void eTicketsShowTheBookingAndSaveShareAndReplan() throws Exception {
        TMainActivity main = launch();
        login(main, "ravi.k", "Ravi@2024");

        // Land package: the voucher with its guests, rooms, notes and the package's cancellation rules
        tapRow(bookedList(openMyBookings(main)), 0);
        LandErsHistoryFragment land = awaitScreen(main, LandErsHistoryFragment.class);
        View ticket = land.getView();
        assertEquals(LAND, text(ticket, R.id.TXT_TRNSC_ID));
        assertEquals("₹ 31600", text(ticket, R.id.TXT_TOTAL_FARE));
        assertEquals(3, itemCount(ticket, R.id.REC_PASS_DETAILS));
        assertEquals(3, itemCount(ticket, R.id.REC_ROOM_DETAILS)); // occupancy type, double room, child with extra bed
        assertEquals(2, itemCount(ticket, R.id.REC_NOTE));
        assertEquals(3, itemCount(ticket, R.id.REC_CANCELATION)); // LND02: 21+, 7-20, under 7 days
        File folder = new File(Environment.getExternalStorageDirectory(), "IRCTC Tickets");
        ticket.findViewById(R.id.LAY_SAVE_ERS).performClick();
        assertEquals(main.getString(R.string.FILE_SAVE_MESSAGE), awaitAlertMessage());
        tapAlertOk();
        assertEquals(1, folder.listFiles().length);
        assertTrue(folder.listFiles()[0].getName().matches("ERS_.*\\.png"));

        // Rail package: the package voucher, then the onward and return train tickets
        tapRow(bookedList(openMyBookings(main)), 1);
        RailErsHistoryFragment rail = awaitScreen(main, RailErsHistoryFragment.class);
        View normal = awaitChild(rail, NormalErsFragment.class).getView();
        assertEquals("12901 / Heritage Circle Express", text(normal, R.id.TXT_TRAIN_NO));
        View share = main.findViewById(R.id.T_RECENT_SEARCH);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertNotNull("Share starts the share intent", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        TabLayout tabs = rail.getView().findViewById(R.id.TAB_RAIL_ERS);
        selectTab(tabs, 1);
        View onward = awaitChild(rail, OnwardErsFragment.class).getView();
        assertEquals("4521789630", text(onward, R.id.TXT_PNR_NO));
        selectTab(tabs, 2);
        View back = awaitChild(rail, ReturnErsFragment.class).getView();
        assertEquals("4521789655", text(back, R.id.TXT_PNR_NO));
        assertEquals(View.GONE, back.findViewById(R.id.LAY_ERROR_MESSAGE).getVisibility());

        // A rail booking whose return train is not booked yet: the Return tab shows its error panel
        tapRow(bookedList(openMyBookings(main)), 2);
        rail = awaitScreen(main, RailErsHistoryFragment.class);
        selectTab(rail.getView().findViewById(R.id.TAB_RAIL_ERS), 2);
        back = awaitChild(rail, ReturnErsFragment.class).getView();
        assertEquals(View.VISIBLE, back.findViewById(R.id.LAY_ERROR_MESSAGE).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.main_layout).getVisibility());

        back.findViewById(R.id.LAY_REPLAN).performClick();
        awaitScreen(main, TPlannerFragment.class);
    }

    @Test
    public void cancellingGuestsAndRoomsRefundsAndMovesTheBookingToCancelled() {
        TMainActivity main = launch();
        login(main, "ravi.k", "Ravi@2024");
        tapRow(bookedList(openMyBookings(main)), 0);
        View ticket = awaitScreen(main, LandErsHistoryFragment.class).getView();

        // A registered user goes straight to the cancellation screen, without an OTP
        ticket.findViewById(R.id.LAY_CANCEL_TICKET).performClick();
        View screen = awaitScreen(main, CancelationFragment.class).getView();
        assertEquals(View.GONE, screen.findViewById(R.id.LAY_OTP).getVisibility());
        screen.findViewById(R.id.LAY_CANCEL_SUBMIT).performClick();
        assertEquals("Please select atleast one passenger to be cancelled.", awaitAlertMessage());
        tapAlertOk();

        // All three guests, and in room 1 its two adults and the child on the extra bed
        RecyclerView guests = screen.findViewById(R.id.REC_PASS_DETAILS);
        for (int i = 0; i < 3; i++) {
            row(guests, i).performClick();
        }
        View room = row(screen.findViewById(R.id.REC_ROOM_DETAILS), 0);
        ((Spinner) room.findViewById(R.id.SPN_CANCEL_ADULT)).setSelection(2);
        ((Spinner) room.findViewById(R.id.SPN_CANCEL_CHILD)).setSelection(1);
        ((CheckBox) room.findViewById(R.id.CHK_EXTRA_BED_CHILD)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.LAY_CANCEL_SUBMIT).performClick();
        assertEquals(main.getString(R.string.CANCEL_TICKET_MSG), awaitAlertMessage());
        tapAlertOk();

        // 40 days before the journey LND02 charges 15 %
        assertEquals("\nTotal Amount: 31600\nRefund Amount: 26860\nCancellation Charge: 4740", awaitAlertMessage());
        tapAlertOk();
        HistoryFragment history = awaitScreen(main, HistoryFragment.class);
        assertEquals(3, bookedList(history).getAdapter().getItemCount());
        selectTab(history.getView().findViewById(R.id.TAB_HISTORY), 1);
        RecyclerView cancelled = awaitChild(history, CancelHistoryFragment.class).getView().findViewById(R.id.REC_CANCELED_HISTORY);
        assertEquals(Arrays.asList("[ LND02 ] Goa Beach Escape", "[ AIR03 ] Kerala Backwaters by Air"),
                rowTexts(cancelled, R.id.TXT_PKG_NAME));
    }

    @Test
    public void cancelledBookingShowsItsDetailsAndBackReturnsToCancelled() {
        TMainActivity main = launch();
        login(main, "ravi.k", "Ravi@2024");
        HistoryFragment history = openMyBookings(main);
        selectTab(history.getView().findViewById(R.id.TAB_HISTORY), 1);
        tapRow(awaitChild(history, CancelHistoryFragment.class).getView().findViewById(R.id.REC_CANCELED_HISTORY), 0);

        View details = awaitScreen(main, CancelledDetailsFragment.class).getView();
        assertEquals("[ AIR03 ] Kerala Backwaters by Air", text(details, R.id.TXT_PKG_NAME));
        assertEquals("TC00086102", text(details, R.id.TXT_CONFIRM_NO));
        assertEquals("₹ 65800", text(details, R.id.TXT_PAY_TOTAL));
        assertEquals("₹ 39480", text(details, R.id.TXT_PAY_REFUND));
        assertEquals(2, itemCount(details, R.id.REC_PASS_DETAILS));

        details.findViewById(R.id.LAY_BACK).performClick();
        history = awaitScreen(main, HistoryFragment.class);
        assertEquals(1, ((TabLayout) history.getView().findViewById(R.id.TAB_HISTORY)).getSelectedTabPosition());
        awaitChild(history, CancelHistoryFragment.class);
    }

    @Test
    public void drawerOpensHomeAboutAndTheWebPages() throws Exception {
        TMainActivity main = launch();
        drawerChild(main, R.string.T_SUB_SIDE_MENU_ONE);
        awaitScreen(main, TourismAboutUsFragment.class);

        int[] children = {R.string.T_SUB_SIDE_MENU_TWO, R.string.T_SUB_SIDE_MENU_THREE, R.string.T_SUB_SIDE_MENU_FIVE};
        int[] urls = {R.string.TOUR_FAQ_WEB_URL, R.string.TERMS_CONDITION_WEB_URL, R.string.TOURISM_CONTACT_US_URL};
        String[] titles = {"FAQ", "Terms & Conditions", "Contact Us"};
        for (int i = 0; i < children.length; i++) {
            drawerChild(main, children[i]);
            String url = main.getString(urls[i]);
            await("the page of " + titles[i] + " opens", () -> screen(main) instanceof GenricWebviewFragment
                    && screen(main).isResumed() && url.equals(
                    shadowOf((android.webkit.WebView) screen(main).getView().findViewById(R.id.GENRIC_WEB_VIEW)).getLastLoadedUrl()));
            assertEquals(titles[i], text(main.findViewById(R.id.T_toolbar), R.id.T_toolbar_title));
            // The stand-in serves the page at that address
            try (InputStream page = new URL(url).openStream()) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + titles[i].replace("&", "&amp;")));
            }
        }

        drawerGroup(main, R.string.T_SIDE_MENU_ONE);
        awaitScreen(main, TPlannerFragment.class);
    }

    @Test
    public void backFromTheseScreensGoesWhereTheBackStackSends() {
        TMainActivity main = launch();
        login(main, "ravi.k", "Ravi@2024");
        openMyBookings(main);
        back(main, TPlannerFragment.class);

        // land e-ticket -> its cancellation -> back to the e-ticket -> back to the history
        tapRow(bookedList(openMyBookings(main)), 0);
        awaitScreen(main, LandErsHistoryFragment.class).getView().findViewById(R.id.LAY_CANCEL_TICKET).performClick();
        awaitScreen(main, CancelationFragment.class);
        back(main, LandErsHistoryFragment.class);
        back(main, HistoryFragment.class);

        // rail e-ticket -> its cancellation -> back to the rail e-ticket -> back to the history
        tapRow(bookedList(awaitScreen(main, HistoryFragment.class)), 1);
        RailErsHistoryFragment rail = awaitScreen(main, RailErsHistoryFragment.class);
        awaitChild(rail, NormalErsFragment.class).getView().findViewById(R.id.LAY_CANCEL_TICKET).performClick();
        awaitScreen(main, CancelationFragment.class);
        back(main, RailErsHistoryFragment.class);
        back(main, HistoryFragment.class);

        HistoryFragment history = awaitScreen(main, HistoryFragment.class);
        selectTab(history.getView().findViewById(R.id.TAB_HISTORY), 1);
        tapRow(awaitChild(history, CancelHistoryFragment.class).getView().findViewById(R.id.REC_CANCELED_HISTORY), 0);
        awaitScreen(main, CancelledDetailsFragment.class);
        back(main, HistoryFragment.class);

        drawerChild(main, R.string.T_SUB_SIDE_MENU_ONE);
        awaitScreen(main, TourismAboutUsFragment.class);
        back(main, TPlannerFragment.class);
        drawerChild(main, R.string.T_SUB_SIDE_MENU_TWO);
        awaitScreen(main, GenricWebviewFragment.class);
        back(main, TPlannerFragment.class);
    }

    /**
     * A registered user cancels without an OTP, a guest only with the OTP sent for the booking; the
     * charge is the package's rule for the days left, on the fare of the guests cancelled.
     */
    @Test
    public void cancellationRulesRegisteredOrGuestAndRefundByDaysLeft() {
        TMainActivity main = launch();

        // ravi.k, SRT01 20 days ahead (rule: 15 to 29 days, 25 %), one of its two guests
        login(main, "ravi.k", "Ravi@2024");
        tapRow(bookedList(openMyBookings(main)), 1);
        RailErsHistoryFragment rail = awaitScreen(main, RailErsHistoryFragment.class);
        awaitChild(rail, NormalErsFragment.class).getView().findViewById(R.id.LAY_CANCEL_TICKET).performClick();
        View screen = awaitScreen(main, CancelationFragment.class).getView();
        assertEquals(View.GONE, screen.findViewById(R.id.LAY_OTP).getVisibility());
        row(screen.findViewById(R.id.REC_PASS_DETAILS), 0).performClick();
        ((Spinner) row(screen.findViewById(R.id.REC_ROOM_DETAILS), 0).findViewById(R.id.SPN_CANCEL_ADULT)).setSelection(1);
        assertEquals("\nTotal Amount: 37000\nRefund Amount: 13875\nCancellation Charge: 4625", submitCancellation(screen));
        tapAlertOk();
        awaitScreen(main, HistoryFragment.class);

        // guest meera, LND07 10 days ahead (rule: 7 to 20 days, 50 %), both guests
        loginGuest(main, "meera.shah@mail.example", "9823456710");
        tapRow(bookedList(openMyBookings(main)), 0);
        awaitScreen(main, LandErsHistoryFragment.class).getView().findViewById(R.id.LAY_CANCEL_TICKET).performClick();
        screen = awaitScreen(main, CancelationFragment.class).getView();
        String otp = server.bookings().otp(GUEST_LAND);
        assertNotNull("the guest is sent an OTP", otp);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LAY_OTP).getVisibility());
        RecyclerView guests = screen.findViewById(R.id.REC_PASS_DETAILS);
        row(guests, 0).performClick();
        row(guests, 1).performClick();
        ((Spinner) row(screen.findViewById(R.id.REC_ROOM_DETAILS), 0).findViewById(R.id.SPN_CANCEL_ADULT)).setSelection(2);
        screen.findViewById(R.id.LAY_CANCEL_SUBMIT).performClick();
        assertEquals("please enter the correct OTP.", awaitAlertMessage());
        tapAlertOk();
        EditText otpField = screen.findViewById(R.id.EDT_OTP_NO);
        otpField.setText(otp.equals("000000") ? "111111" : "000000");
        assertEquals("The OTP is not correct. Please enter the OTP sent to your mobile.", submitCancellation(screen));
        tapAlertOk();
        otpField.setText(otp);
        assertEquals("\nTotal Amount: 14200\nRefund Amount: 7100\nCancellation Charge: 7100", submitCancellation(screen));
    }

    // ---- helpers ----

    /** Logs in as the app records a login (until the login screen's stand-in lands). */
    static void login(TMainActivity main, String userId, String password) {
        SharedPrefrenceTourism pref = new SharedPrefrenceTourism(main);
        pref.setIsLoggedIn(true);
        pref.setIsGuestUser(false);
        pref.SetUserLogInId(AES.encrypt(userId));
        pref.setUserLogInPwd(AES.encrypt(password));
    }

    static void loginGuest(TMainActivity main, String email, String mobile) {
        SharedPrefrenceTourism pref = new SharedPrefrenceTourism(main);
        pref.setIsLoggedIn(true);
        pref.setIsGuestUser(true);
        pref.SetGuestUserEmail(AES.encrypt(email));
        pref.SetGuestUserMobile(AES.encrypt(mobile));
    }

    private static void tapAlertOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer's group with this label. */
    private static void drawerGroup(TMainActivity main, int label) {
        ExpandableListView drawer = main.findViewById(R.id.T_elv_nav_drawer);
        String text = main.getString(label);
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (drawer.getExpandableListAdapter().getGroup(i).equals(text)) {
                int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i));
                drawer.performItemClick(null, flat, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No drawer group " + text);
    }

    /** Submits the cancellation screen, says Yes, and returns the message of the reply. */
    private static String submitCancellation(View screen) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.LAY_CANCEL_SUBMIT).performClick();
        awaitAlertMessage();
        tapAlertOk();
        return awaitAlertMessage();
    }

    private static void back(TMainActivity main, Class<? extends Fragment> expected) {
        main.onBackPressed();
        awaitScreen(main, expected);
    }

    /** Opens the drawer's More group, if closed, and taps its child with this label. */
    private static void drawerChild(TMainActivity main, int label) {
        ExpandableListView drawer = main.findViewById(R.id.T_elv_nav_drawer);
        int more = 3;
        if (!drawer.isGroupExpanded(more)) {
            drawerGroup(main, R.string.T_SIDE_MENU_MORE);
        }
        String text = main.getString(label);
        for (int i = 0; i < drawer.getExpandableListAdapter().getChildrenCount(more); i++) {
            if (drawer.getExpandableListAdapter().getChild(more, i).equals(text)) {
                int flat = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(more, i));
                drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                drawer.layout(0, 0, 800, 4000);
                drawer.getChildAt(flat - drawer.getFirstVisiblePosition()).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No drawer item " + text);
    }

    private static HistoryFragment openMyBookings(TMainActivity main) {
        drawerGroup(main, R.string.T_SIDE_MENU_FIVE);
        return awaitScreen(main, HistoryFragment.class);
    }

    private static RecyclerView bookedList(HistoryFragment history) {
        return awaitChild(history, BookedHistoryFragment.class).getView().findViewById(R.id.REC_BOOKED_HISTORY);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int itemCount(View view, int id) {
        return ((RecyclerView) view.findViewById(id)).getAdapter().getItemCount();
    }

    private static <T extends Fragment> T awaitChild(Fragment parent, Class<T> type) {
        await("the screen shows " + type.getSimpleName(), () -> {
            for (Fragment child : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.isResumed()) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError();
    }

    private static void selectTab(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.LAY_CONTAIN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
