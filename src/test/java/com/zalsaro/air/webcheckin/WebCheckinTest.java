package com.zalsaro.air.webcheckin;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.fragment.SeatlayoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebCheckinTest extends AirTestSupport {

    @Test
    public void seatsChosenAtWebCheckinArePricedAndPaid() throws Exception {
        final ActivityMain main = launch();
        // without a login, the airline's button asks for one, which comes back to web check-in
        drawerItem(main, "Web Check-in");
        click(main, R.id.BTN_webCheckinGoindigo);
        assertTrue(screen(main) instanceof FragmentLogin);
        ((TextView) main.findViewById(R.id.ET_USER_ID)).setText("ravi.k");
        ((TextView) main.findViewById(R.id.ET_PASSWORD)).setText("Ravi@2024");
        click(main, R.id.BTN_LOGIN);
        awaitReplies("web check-in", () -> screen(main) instanceof Webcheckinfragment);
        // Ravi Kumar's booking of 6E-2134 (stubs/data/air_bookings.json)
        String pnr = server.airBookings().find("ZA2400102").getAsJsonArray("ticketInfo").get(0).getAsJsonObject()
                .get("pnr").getAsString();
        drawerItem(main, "Web Check-in");
        click(main, R.id.BTN_webCheckinSpicejet);
        assertTrue(screen(main) instanceof Webcheckinfragmentsecond);
        search(main, pnr.substring(0, 4));
        assertEquals("Please enter a valid PNR.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof Webcheckinfragmentsecond);
        // a PNR of no booking: the server's message
        search(main, "ZZ9999");
        awaitReplies("the PNR's details", () -> true);
        assertEquals("No booking with this PNR.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof Webcheckinfragmentsecond);
        main.onBackPressed();
        assertTrue(screen(main) instanceof Webcheckinfragment);

        itinerary(main, pnr);
        String itinerary = OneWaySteps.shown(main.findViewById(R.id.frame_layout));
        assertTrue(itinerary, itinerary.contains(pnr + ", DEL,  - , BOM, 6E-2134"));
        assertTrue(itinerary, itinerary.contains("Mr. Ravi Kumar, Status : Confirmed, Ticket No. : 098-"));
        seatMap(main);
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentDetailWebcheckin);
        chooseSeat(main);
        String charges = OneWaySteps.shown(main.findViewById(R.id.frame_layout));
        assertTrue(charges, charges.contains("Seats chosen, Rs. 450.0, No., Passenger, From, To, Seat, Rs., 1, 1, DEL, BOM, 1A, 450,"
                + " Seat charges, Rs. 450.0, Web check-in charge, Rs. 50.0, Grand total, Rs. 500.0, Continue to payment"));
        String page = toPayment(main);
        assertTrue(page, page.contains("name=\"txnAmount\" value=\"500\""));
        assertTrue(OneWaySteps.pay(main).contains("/payment-failed/"));
        assertEquals("Payment not received: your seats have not changed.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof FragmentPlanner);

        // paid (the test marks the order), the seat is the passenger's
        itinerary(main, pnr);
        chooseSeat(main);
        toPayment(main);
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentDetailWebcheckin);
        assertEquals("Rs. 500.0", text(main, R.id.TXT_WC_FARE_TOTAL));
        Matcher order = Pattern.compile("name=\"orderId\" value=\"([^\"]*)\"").matcher(toPayment(main));
        order.find();
        server.airGateway().markPaid(order.group(1));
        assertTrue(OneWaySteps.pay(main).contains("/booking/"));
        assertEquals("Payment received: your seats are confirmed.", ShadowToast.getTextOfLatestToast());
        itinerary(main, pnr);
        itinerary = OneWaySteps.shown(main.findViewById(R.id.frame_layout));
        assertTrue(itinerary, itinerary.contains("Mr. Ravi Kumar, Status : Confirmed, Seat No. : 1A, Ticket No. : 098-"));
        seatMap(main);
        ((ViewGroup) main.findViewById(R.id.layoutSeat)).findViewById(1).performClick();
        assertEquals("Seat is Unavailable", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentDetailWebcheckin);
        main.onBackPressed();
        assertTrue(screen(main) instanceof Webcheckinfragment);
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentPlanner);
    }

    private static void search(ActivityMain main, String pnr) {
        ((TextView) main.findViewById(R.id.etv_webcheckin_pnr)).setText(pnr);
        click(main, R.id.BTN_webCheckin_pnr_search);
    }

    /** From the drawer through the airline and the PNR to the itinerary. */
    private static void itinerary(final ActivityMain main, String pnr) {
        drawerItem(main, "Web Check-in");
        click(main, R.id.BTN_webCheckinGoindigo);
        search(main, pnr);
        awaitReplies("the itinerary", () -> screen(main) instanceof FragmentDetailWebcheckin);
    }

    /** Seat 1A for passenger 1 on the first onward sector, confirmed: the itinerary shows again. */
    private static void chooseSeat(ActivityMain main) {
        seatMap(main);
        ((ViewGroup) main.findViewById(R.id.layoutSeat)).findViewById(1).performClick();
        ViewGroup picked = main.findViewById(R.id.ll_dynamic_dropdown_seats);
        ((Spinner) picked.getChildAt(0).findViewById(R.id.spinner_pax_no)).setSelection(1);
        click(main, R.id.btn_confirm_selectSeats);
        assertTrue(screen(main) instanceof FragmentDetailWebcheckin);
    }

    /** The first onward sector's seat map. */
    private static void seatMap(final ActivityMain main) {
        ListView sectors = main.findViewById(R.id.listView);
        shadowOf(sectors).populateItems();
        sectors.getChildAt(0).findViewById(R.id.BTN_WC_SEATS).performClick();
        awaitReplies("the seat map", () -> screen(main) instanceof SeatlayoutFragment);
    }

    /** Continue to the payment: the gateway's page it loads. */
    private static String toPayment(final ActivityMain main) {
        click(main, R.id.BTN_CONTINUE_SEAT_PAY_WC);
        awaitReplies("the payment page", () -> screen(main) instanceof FragmentAddPassengersWebCheckIn
                && shadowOf((WebView) main.findViewById(R.id.webViewPayment)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) main.findViewById(R.id.webViewPayment)).getLastLoadDataWithBaseURL().data;
    }
}
