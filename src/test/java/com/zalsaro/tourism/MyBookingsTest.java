package com.zalsaro.tourism;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalsaro.stub.StubServer;
import com.zalsaro.tourism.fragment.BookedHistoryFragment;
import com.zalsaro.tourism.fragment.CancelHistoryFragment;
import com.zalsaro.tourism.fragment.CancelationFragment;
import com.zalsaro.tourism.fragment.CancelledDetailsFragment;
import com.zalsaro.tourism.fragment.GenricWebviewFragment;
import com.zalsaro.tourism.fragment.HistoryFragment;
import com.zalsaro.tourism.fragment.LandErsHistoryFragment;
import com.zalsaro.tourism.fragment.NormalErsFragment;
import com.zalsaro.tourism.fragment.OnwardErsFragment;
import com.zalsaro.tourism.fragment.RailErsHistoryFragment;
import com.zalsaro.tourism.fragment.ReturnErsFragment;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.fragment.TourismAboutUsFragment;
import com.zalsaro.tourism.main.TMainActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalsaro.tourism.BookingSteps.drawer;
import static com.zalsaro.tourism.BookingSteps.layout;
import static com.zalsaro.tourism.BookingSteps.login;
import static com.zalsaro.tourism.BookingSteps.loginGuest;
import static com.zalsaro.tourism.BookingSteps.okAlert;
import static com.zalsaro.tourism.BookingSteps.tapDrawer;
import static com.zalsaro.tourism.BookingSteps.text;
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
    private static final String GUEST_EMAIL = "meera.shah@mail.example";
    private static final String GUEST_MOBILE = "9823456710";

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
        tapDrawer(main, main.getString(R.string.T_SIDE_MENU_FIVE));
        assertEquals(main.getString(R.string.MY_HISTORY_TEXT_MESSAGE), awaitAlertMessage());
        okAlert();
        login(main, "ravi.k", "Ravi@2024");

        HistoryFragment history = openMyBookings(main);
        RecyclerView booked = bookedList(history);
        // ravi.k: land, rail, rail with one leg and one not confirmed; the air package is cancelled
        assertEquals(Arrays.asList("[ LND02 ] Goa Beach Escape", "[ SRT01 ] Golden Triangle Rail Trail",
                "[ RTP08 ] Seven Hills Temple Rail Tour", "[ LND07 ] Desert Forts Weekend"), rowTexts(booked, R.id.TXT_PKG_NAME));
        tapRow(booked, 3);
        assertEquals(main.getString(R.string.HISTORY_ERROR_MESSAGE), awaitAlertMessage());
        okAlert();

        selectTab(history.getView().findViewById(R.id.TAB_HISTORY), 1);
        RecyclerView cancelled = awaitChild(history, CancelHistoryFragment.class).getView().findViewById(R.id.REC_CANCELED_HISTORY);
        assertEquals(Arrays.asList("[ AIR03 ] Kerala Backwaters by Air"), rowTexts(cancelled, R.id.TXT_PKG_NAME));
    }

    @Test
    public void eTicketsShowTheBookingAndSaveShareAndReplan() throws Exception {
        TMainActivity main = launch();
        logIn(main, "ravi.k", "Ravi@2024");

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
        okAlert();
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
        onward.findViewById(R.id.LAY_SAVE_ERS).performClick();   // the saved ticket goes to the media scanner
        assertEquals(main.getString(R.string.FILE_SAVE_MESSAGE), awaitAlertMessage());
        okAlert();
        assertEquals(2, folder.listFiles().length);
        for (File saved : folder.listFiles()) {
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        }
        selectTab(tabs, 2);
        View returnTicket = awaitChild(rail, ReturnErsFragment.class).getView();
        assertEquals("4521789655", text(returnTicket, R.id.TXT_PNR_NO));
        assertEquals(View.GONE, returnTicket.findViewById(R.id.LAY_ERROR_MESSAGE).getVisibility());

        // A rail booking whose return train is not booked yet: the Return tab shows its error panel
        tapRow(bookedList(openMyBookings(main)), 2);
        rail = awaitScreen(main, RailErsHistoryFragment.class);
        selectTab(rail.getView().findViewById(R.id.TAB_RAIL_ERS), 2);
        returnTicket = awaitChild(rail, ReturnErsFragment.class).getView();
        assertEquals(View.VISIBLE, returnTicket.findViewById(R.id.LAY_ERROR_MESSAGE).getVisibility());
        assertEquals(View.GONE, returnTicket.findViewById(R.id.main_layout).getVisibility());

        returnTicket.findViewById(R.id.LAY_REPLAN).performClick();
        awaitScreen(main, TPlannerFragment.class);
    }

    @Test
    public void cancellingGuestsAndRoomsRefundsAndMovesTheBookingToCancelled() throws Exception {
        TMainActivity main = launch();
        logIn(main, "ravi.k", "Ravi@2024");

        // A guest ticked on another booking's cancel screen that was left does not count here
        tapRow(bookedList(openMyBookings(main)), 1);
        RailErsHistoryFragment rail = awaitScreen(main, RailErsHistoryFragment.class);
        awaitChild(rail, NormalErsFragment.class).getView().findViewById(R.id.LAY_CANCEL_TICKET).performClick();
        row(awaitScreen(main, CancelationFragment.class).getView().findViewById(R.id.REC_PASS_DETAILS), 1).performClick();
        back(main, RailErsHistoryFragment.class);
        back(main, HistoryFragment.class);

        tapRow(bookedList(awaitScreen(main, HistoryFragment.class)), 0);
        View ticket = awaitScreen(main, LandErsHistoryFragment.class).getView();

        // A registered user goes straight to the cancellation screen, without an OTP
        ticket.findViewById(R.id.LAY_CANCEL_TICKET).performClick();
        View screen = awaitScreen(main, CancelationFragment.class).getView();
        assertEquals(View.GONE, screen.findViewById(R.id.LAY_OTP).getVisibility());
        screen.findViewById(R.id.LAY_CANCEL_SUBMIT).performClick();
        assertEquals("Please select atleast one passenger to be cancelled.", awaitAlertMessage());
        okAlert();

        // The child on the extra bed is sent with bed code 2 whether or not others in its room go
        CancelationFragment cancel = awaitScreen(main, CancelationFragment.class);
        String untouched = childBedCode(cancel);
        ((Spinner) row(screen.findViewById(R.id.REC_ROOM_DETAILS), 0).findViewById(R.id.SPN_CANCEL_ADULT)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("2", "2"), Arrays.asList(untouched, childBedCode(cancel)));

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
        okAlert();

        // 40 days before the journey LND02 charges 15 %
        assertEquals("\nTotal Amount: 31600\nRefund Amount: 26860\nCancellation Charge: 4740", awaitAlertMessage());
        okAlert();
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
        logIn(main, "ravi.k", "Ravi@2024");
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
                    shadowOf((WebView) screen(main).getView().findViewById(R.id.GENRIC_WEB_VIEW)).getLastLoadedUrl()));
            assertEquals(titles[i], text(main.findViewById(R.id.T_toolbar), R.id.T_toolbar_title));
            // The stand-in serves the page at that address
            try (InputStream page = new URL(url).openStream()) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + titles[i].replace("&", "&amp;")));
            }
        }

        tapDrawer(main, main.getString(R.string.T_SIDE_MENU_ONE));
        awaitScreen(main, TPlannerFragment.class);
    }

    @Test
    public void backFromTheseScreensGoesWhereTheBackStackSends() {
        TMainActivity main = launch();
        logIn(main, "ravi.k", "Ravi@2024");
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
        logIn(main, "ravi.k", "Ravi@2024");
        tapRow(bookedList(openMyBookings(main)), 1);
        RailErsHistoryFragment rail = awaitScreen(main, RailErsHistoryFragment.class);
        awaitChild(rail, NormalErsFragment.class).getView().findViewById(R.id.LAY_CANCEL_TICKET).performClick();
        View screen = awaitScreen(main, CancelationFragment.class).getView();
        assertEquals(View.GONE, screen.findViewById(R.id.LAY_OTP).getVisibility());
        row(screen.findViewById(R.id.REC_PASS_DETAILS), 0).performClick();
        ((Spinner) row(screen.findViewById(R.id.REC_ROOM_DETAILS), 0).findViewById(R.id.SPN_CANCEL_ADULT)).setSelection(1);
        assertEquals("\nTotal Amount: 37000\nRefund Amount: 13875\nCancellation Charge: 4625", submitCancellation(screen));
        okAlert();
        awaitScreen(main, HistoryFragment.class);

        // guest meera, LND07 10 days ahead (rule: 7 to 20 days, 50 %), both guests
        tapDrawer(main, "Logout");
        okAlert();
        loginGuest(main, GUEST_EMAIL, GUEST_MOBILE);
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
        okAlert();
        EditText otpField = screen.findViewById(R.id.EDT_OTP_NO);
        otpField.setText(otp.equals("000000") ? "111111" : "000000");
        assertEquals("The OTP is not correct. Please enter the OTP sent to your mobile.", submitCancellation(screen));
        okAlert();
        otpField.setText(otp);
        assertEquals("\nTotal Amount: 14200\nRefund Amount: 7100\nCancellation Charge: 7100", submitCancellation(screen));
    }

    // ---- helpers ----

    /** Logs in from the drawer's Login item as a registered user. */
    private static void logIn(TMainActivity main, String userId, String password) {
        tapDrawer(main, "Login");
        login(main, userId, password);
        awaitScreen(main, TPlannerFragment.class);
    }

    /** Submits the cancellation screen, says Yes, and returns the message of the reply. */
    private static String submitCancellation(View screen) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.LAY_CANCEL_SUBMIT).performClick();
        awaitAlertMessage();
        okAlert();
        return awaitAlertMessage();
    }

    /** The child bed code (Child_Occupancy_Type) of room 1 in the request the cancellation screen would send. */
    private static String childBedCode(CancelationFragment screen) throws Exception {
        Method request = CancelationFragment.class.getDeclaredMethod("makeRequestParameter");
        request.setAccessible(true);
        return ((JSONObject) request.invoke(screen)).getJSONObject("PackageCancel").getJSONArray("Room_Details")
                .getJSONObject(0).getString("Child_Occupancy_Type");
    }

    private static void back(TMainActivity main, Class<? extends Fragment> expected) {
        main.onBackPressed();
        awaitScreen(main, expected);
    }

    /** Opens the drawer's More group, if closed, and taps its item with this label. */
    private static void drawerChild(TMainActivity main, int label) {
        String text = main.getString(label);
        if (!drawer(main).contains(text)) {
            tapDrawer(main, main.getString(R.string.T_SIDE_MENU_MORE));
        }
        ExpandableListView items = main.findViewById(R.id.T_elv_nav_drawer);
        items.getChildAt(drawer(main).indexOf(text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HistoryFragment openMyBookings(TMainActivity main) {
        tapDrawer(main, main.getString(R.string.T_SIDE_MENU_FIVE));
        return awaitScreen(main, HistoryFragment.class);
    }

    private static RecyclerView bookedList(HistoryFragment history) {
        return awaitChild(history, BookedHistoryFragment.class).getView().findViewById(R.id.REC_BOOKED_HISTORY);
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
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.LAY_CONTAIN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
