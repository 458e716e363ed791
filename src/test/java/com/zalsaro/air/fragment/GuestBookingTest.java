package com.zalsaro.air.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.tourism.TourismApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuestBookingTest extends AirTestSupport {
    @Test
    public void guestBooksWithAnOtpAfterAPriceChangeAndCannotBookTwice() throws Exception {
        final ActivityMain main = launch();
        int stored = server.airBookings().count(); // the users' bookings of the data
        OneWaySteps.login(main, true, "asha@mail.example", "9000000002");
        String token = new AirDatabase(main).getAuthToken();
        book(main);
        AlertDialog otp = awaitDialog(null);
        assertEquals(main.getString(R.string.guest_user_msg_book_ticket_validate_otp), ((TextView) otp.findViewById(R.id.tv_send_otp)).getText().toString());
        enterOtp(otp, "000000");
        AlertDialog again = awaitDialog(otp);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_send_otp_error).getVisibility());
        int quoted = Integer.parseInt(FragmentOneWayFlight.data.getLstFareDetails()[0].getTotal());
        enterOtp(again, server.airBookings().bookingOtp(token));

        // the fare went up when booking: asked first, then repriced and booked with a new OTP
        assertEquals("Price changed, Are you sure to continue?", TourismApp.awaitAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog third = awaitDialog(again);
        enterOtp(third, server.airBookings().bookingOtp(token));
        awaitReplies("the payment page", () -> screen(main) instanceof FragmentPayment);
        assertEquals(quoted + 350, Integer.parseInt(FragmentOneWayFlight.data.getLstFareDetails()[0].getTotal()));
        assertEquals(String.valueOf(quoted + 350), FragmentAddPassengers.txnAmount);

        // the same passenger on the same flight again
        main.onBackPressed();
        book(main);
        enterOtp(awaitDialog(third), server.airBookings().bookingOtp(token));
        awaitReplies("the answer", () -> main.getString(R.string.dup_booking).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(main) instanceof FragmentAddPassengers);
        assertEquals(stored + 1, server.airBookings().count());
    }

    /** From the search form to the OK of the summary, for Asha Verma on 6E-5042 today. */
    private static void book(ActivityMain main) {
        OneWaySteps.results(main, "New Delhi (DEL)", "Bengaluru (BLR)", 1, 0, 0);
        OneWaySteps.chooseFlight(main, "F06");
        OneWaySteps.continueToPassengers(main, FragmentAddPassengers.class);
        OneWaySteps.passenger(main, 0, 2, "Asha", "Verma", null);
        OneWaySteps.booker(main);
        OneWaySteps.submit(main);
    }
}
