package com.zalsaro.air.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.AppController;
import com.zalsaro.air.HistorySteps;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.tourism.TourismApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentReadyToCancelTest extends AirTestSupport {
    @Test
    public void aPassengerCancelledWithTheOtpShowsAsCancelledInMyBookings() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        drawerItem(main, "My Bookings");
        HistorySteps.openBooking(main, "ZA2400101");
        assertEquals(Arrays.asList("Ravi Kumar", "Confirmed", "Anita Kumar", "Confirmed"),
                TourismApp.shownTexts(HistorySteps.travellers(main)));
        assertEquals(View.GONE, main.findViewById(R.id.BTN_CANCEL_TICKET).getVisibility()); // until a passenger is ticked

        HistorySteps.chooseAndCancel(main, "Anita Kumar");
        AlertDialog send = awaitDialog(null);
        assertEquals(main.getString(R.string.user_msg_cancel), HistorySteps.otpText(send));
        press(send, AlertDialog.BUTTON_POSITIVE);
        AlertDialog otp = awaitDialog(send);
        assertEquals(main.getString(R.string.guest_user_msg_cancel_ticket_validate_otp), HistorySteps.otpText(otp));

        // a wrong OTP is refused and asked again
        enterOtp(otp, "000000");
        AlertDialog again = awaitDialog(otp);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_send_otp_error).getVisibility());
        assertEquals(main.getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp), ShadowToast.getTextOfLatestToast());

        // SpiceJet charges nothing: cancelled at once, the tax and fare refunded
        enterOtp(again, server.airCancellations().otp("ZA2400101"));
        String result = TourismApp.awaitAlertMessage();
        assertTrue(result, result.matches("Cancelled: Anita Kumar\\. ₹\\d+ will be refunded\\."));
        press(awaitDialog(otp), AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen(main) instanceof BookingHistoryFragment);
        assertEquals("Can/Mod", ((TextView) HistorySteps.booking(main, "ZA2400101").findViewById(R.id.textViewStatus)).getText().toString());

        HistorySteps.openBooking(main, "ZA2400101");
        ListView travellers = HistorySteps.travellers(main);
        assertEquals(Arrays.asList("Ravi Kumar", "Confirmed", "Anita Kumar", "Cancelled"), TourismApp.shownTexts(travellers));
        assertFalse(travellers.getChildAt(1).findViewById(R.id.CB_CANCEL_PASSENGER).isEnabled());
    }

    @Test
    public void aFeeIsConfirmedFirstAndAFlightThatHasLeftCannotBeCancelled() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        drawerItem(main, "My Bookings");
        // on a slow network, Back before the ticket's reply: the reply comes to a ticket that has gone
        ListView list = HistorySteps.awaitRows(main);
        View row = HistorySteps.booking(main, "ZA2400103");
        AppController.getInstance().getRequestQueue().stop();
        list.performItemClick(row, list.indexOfChild(row), 0);
        assertTrue(screen(main) instanceof FragmentReadyToCancel);
        main.onBackPressed();
        AppController.getInstance().getRequestQueue().start();
        awaitReplies("the ticket's reply", () -> screen(main) instanceof BookingHistoryFragment);

        HistorySteps.openBooking(main, "ZA2400103");
        HistorySteps.chooseAndCancel(main, "Ravi Kumar");
        assertEquals(main.getString(R.string.cancelTicketMessageFor24h), TourismApp.awaitAlertMessage());
        press(awaitDialog(null), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Delivered", ((TextView) HistorySteps.booking(main, "ZA2400103").findViewById(R.id.textViewStatus)).getText().toString());

        // IndiGo 10 days ahead: a quarter of the base fare, confirmed before anything is cancelled
        HistorySteps.openBooking(main, "ZA2400102");
        int base = Math.round(Float.parseFloat(text(main, R.id.baseFare).substring(1)));
        int total = Math.round(Float.parseFloat(text(main, R.id.TXT_FARE_TOTAL).substring(1)));
        int fee = Math.round(base * 25 / 100f);
        HistorySteps.chooseAndCancel(main, "Ravi Kumar");
        AlertDialog send = awaitDialog(null);
        press(send, AlertDialog.BUTTON_POSITIVE);
        enterOtp(awaitDialog(send), server.airCancellations().otp("ZA2400102"));
        AlertDialog confirm = awaitDialog(send);
        assertEquals("Cancelling Ravi Kumar costs a fee of ₹" + fee + "; ₹" + (total - fee) + " will be refunded. Do you want to cancel?",
                HistorySteps.otpText(confirm));
        assertEquals("Delivered", server.airBookings().find("ZA2400102").get("status").getAsString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Cancelled: Ravi Kumar. Fee ₹" + fee + "; ₹" + (total - fee) + " will be refunded.", TourismApp.awaitAlertMessage());
    }
}
