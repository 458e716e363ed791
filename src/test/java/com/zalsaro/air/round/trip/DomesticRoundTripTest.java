package com.zalsaro.air.round.trip;

import android.app.AlertDialog;
import android.view.View;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.RoundTripSteps;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.round.trip.domastic.fragment.DFragmentAddPassengers;
import com.zalsaro.air.round.trip.domastic.fragment.DFragmentPayment;
import com.zalsaro.air.round.trip.domastic.fragment.DFragmentTicket;
import com.zalsaro.air.round.trip.domastic.fragment.DReprice;
import com.zalsaro.air.round.trip.domastic.fragment.DSearchResults;
import com.zalsaro.tourism.TourismApp;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DomesticRoundTripTest extends AirTestSupport {
    @Test
    public void guestBooksAPairAfterAPriceChangeUnpaidThenPaid() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, true, "asha@mail.example", "9000000002");
        String token = new AirDatabase(main).getAuthToken();
        int bookings = server.airBookings().count();
        OneWaySteps.search(main, R.id.RB_ROUND_TRIP, "New Delhi (DEL)", "Bengaluru (BLR)", 1, 0, 0);
        awaitReplies("the flights", () -> screen(main) instanceof DSearchResults);
        RoundTripSteps.filter(main, "IndiGo");
        assertEquals("[6E-5042]", RoundTripSteps.column(main, R.id.LV_ONWARD, R.id.TXT_ROUND_FLIGHT_NO).toString());
        assertEquals("[6E-5043]", RoundTripSteps.column(main, R.id.LV_RETURN, R.id.TXT_ROUND_FLIGHT_NO).toString());
        int quoted = quote(main);

        // the fare quote's cashback is taken
        assertEquals("₹" + quoted, text(main, R.id.TXT_QUOTE_TOTAL));
        click(main, R.id.CB_CASHBACK);
        assertEquals("₹" + (quoted - 400), text(main, R.id.TXT_QUOTE_TOTAL));
        OneWaySteps.continueToPassengers(main, DFragmentAddPassengers.class);
        OneWaySteps.passenger(main, 0, 2, "Asha", "Verma", null);
        OneWaySteps.booker(main);
        OneWaySteps.gst(main);
        // a mobile number starting with 0 is refused
        OneWaySteps.bookerField(main, R.id.ET_MOB_NUM).setText("0123456789");
        click(main, R.id.BTN_SUBMIT_PASS);
        assertEquals("Fields Required", ShadowToast.getTextOfLatestToast());
        assertEquals("* Phone-No should not start with 0.", OneWaySteps.bookerField(main, R.id.ET_MOB_NUM).getHint().toString());
        assertEquals(View.GONE, main.findViewById(R.id.summary_detail).getVisibility());
        OneWaySteps.bookerField(main, R.id.ET_MOB_NUM).setText("9000000002");
        OneWaySteps.submit(main);

        // the guest's OTP; the fare went up: asked, repriced, and a new OTP
        AlertDialog otp = awaitDialog(null);
        enterOtp(otp, server.airBookings().bookingOtp(token));
        assertEquals("Price changed, Are you sure to continue?", TourismApp.awaitAlertMessage());
        // declined, the summary's OK sends it again: a new OTP, the same question
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        press(asked, AlertDialog.BUTTON_NEGATIVE);
        click(main, R.id.ok);
        otp = awaitDialog(asked);
        enterOtp(otp, server.airBookings().bookingOtp(token));
        assertEquals("Price changed, Are you sure to continue?", TourismApp.awaitAlertMessage());
        List<String> reprices = bodies("repriceOneWay");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        enterOtp(awaitDialog(otp), server.airBookings().bookingOtp(token));
        awaitReplies("the payment page", () -> screen(main) instanceof DFragmentPayment);
        // the new fare was asked with the form's GST
        assertTrue(reprices.get(0), new JSONObject(reprices.get(0)).get("gstDetails").toString().contains("29ABCDE1234F1Z5"));
        assertEquals(String.valueOf(quoted + 350), DSearchResults.data.getLstFareDetails()[0].getTotal());
        assertEquals(String.valueOf(quoted + 350 - 400), DFragmentAddPassengers.txnAmount);

        // unpaid: nothing is booked
        String unpaid = DFragmentAddPassengers.orderId;
        assertTrue(OneWaySteps.pay(main).endsWith("/air/gateway/payment-failed/" + unpaid));
        awaitReplies("the ticket", () -> screen(main) instanceof DFragmentTicket && text(main, R.id.ticketBookingStatus).length() > 0);
        assertEquals("Not Booked", text(main, R.id.ticketBookingStatus));
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentPlanner);

        // paid: a PNR for each way, both ways' flights and the fare
        OneWaySteps.search(main, R.id.RB_ROUND_TRIP, "New Delhi (DEL)", "Bengaluru (BLR)", 1, 0, 0);
        awaitReplies("the flights", () -> screen(main) instanceof DSearchResults);
        assertEquals(quoted + 350, quote(main));
        click(main, R.id.CB_CASHBACK);
        OneWaySteps.continueToPassengers(main, DFragmentAddPassengers.class);
        main.onBackPressed();
        assertTrue(screen(main) instanceof DReprice);
        OneWaySteps.continueToPassengers(main, DFragmentAddPassengers.class);
        OneWaySteps.passenger(main, 0, 2, "Asha", "Verma", null);
        OneWaySteps.booker(main);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        OneWaySteps.submit(main);
        enterOtp(awaitDialog(before), server.airBookings().bookingOtp(token));
        awaitReplies("the payment page", () -> screen(main) instanceof DFragmentPayment);
        String paid = DFragmentAddPassengers.orderId;
        server.airGateway().markPaid(paid);
        assertTrue(OneWaySteps.pay(main).endsWith("/air/gateway/booking/" + paid));
        awaitReplies("the ticket", () -> screen(main) instanceof DFragmentTicket && text(main, R.id.ticketBookingStatus).length() > 0);
        assertEquals("Delivered", text(main, R.id.ticketBookingStatus));
        assertTrue(text(main, R.id.ticketPnr).matches("[A-Z0-9]{6}"));
        assertTrue(text(main, R.id.ticketPnrReturn).matches("[A-Z0-9]{6}"));
        assertNotEquals(text(main, R.id.ticketPnr), text(main, R.id.ticketPnrReturn));
        String ticket = OneWaySteps.shown(main.findViewById(R.id.frame_layout));
        assertTrue(ticket, ticket.contains("DEL,  - , BLR, (E), 6E-5042, "));
        assertTrue(ticket, ticket.contains("BLR,  - , DEL, (E), 6E-5043, "));
        assertTrue(ticket, ticket.contains("Cashback, (-)₹400.0"));
        assertEquals("₹" + (float) (quoted + 350 - 400), text(main, R.id.TXT_FARE_TOTAL));
        assertEquals(bookings + 2, server.airBookings().count());

        // on a slow network, Back before the ticket's reply: the reply comes to a ticket that has gone
        main.onBackPressed();
        OneWaySteps.search(main, R.id.RB_ROUND_TRIP, "New Delhi (DEL)", "Bengaluru (BLR)", 1, 0, 0);
        awaitReplies("the flights", () -> screen(main) instanceof DSearchResults);
        quote(main);
        OneWaySteps.continueToPassengers(main, DFragmentAddPassengers.class);
        OneWaySteps.passenger(main, 0, 2, "Ira", "Verma", null);
        OneWaySteps.booker(main);
        before = ShadowAlertDialog.getLatestAlertDialog();
        OneWaySteps.submit(main);
        enterOtp(awaitDialog(before), server.airBookings().bookingOtp(token));
        awaitReplies("the payment page", () -> screen(main) instanceof DFragmentPayment);
        OneWaySteps.payAndLeaveBeforeTheTicket(main);
    }

    /** Picks 6E-5042 and 6E-5043 and books them: the fare quote's total. */
    private static int quote(final ActivityMain main) {
        RoundTripSteps.tapFlight(main, R.id.LV_ONWARD, "6E-5042");
        RoundTripSteps.tapFlight(main, R.id.LV_RETURN, "6E-5043");
        int total = Integer.parseInt(text(main, R.id.TXT_SELECTED_TOTAL).substring(1));
        click(main, R.id.BTN_BOOK);
        awaitReplies("the fare quote", () -> screen(main) instanceof DReprice);
        return total;
    }
}
