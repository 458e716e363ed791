package com.zalsaro.air;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentReadyToCancel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps that the air tests take as a user does in My bookings, a booking's cancellation and the
 * additional payments.
 */
public final class HistorySteps {

    private HistorySteps() {
    }

    /** Waits until the list of My bookings or of the additional payments has its rows, and returns it. */
    public static ListView awaitRows(final ActivityMain main) {
        AirTestSupport.awaitReplies("the list", () -> main.findViewById(R.id.BOOKING_HISTORY_LISTVIEW) != null
                && ((ListView) main.findViewById(R.id.BOOKING_HISTORY_LISTVIEW)).getAdapter() != null);
        ListView list = main.findViewById(R.id.BOOKING_HISTORY_LISTVIEW);
        shadowOf(list).populateItems();
        return list;
    }

    /** The row of My bookings of this booking. */
    public static View booking(ActivityMain main, String transactionId) {
        ListView list = awaitRows(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (transactionId.equals(((TextView) list.getChildAt(i).findViewById(R.id.TRANSACTION_ID)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no booking " + transactionId);
    }

    /** Taps the booking in My bookings and waits for its ticket. */
    public static void openBooking(final ActivityMain main, final String transactionId) {
        ListView list = awaitRows(main);
        list.performItemClick(booking(main, transactionId), list.indexOfChild(booking(main, transactionId)), 0);
        AirTestSupport.awaitReplies("the ticket", () -> AirTestSupport.screen(main) instanceof FragmentReadyToCancel
                && transactionId.equals(AirTestSupport.text(main, R.id.transactionId)));
    }

    /** The ticket's travellers, to choose for cancelling. */
    public static ListView travellers(ActivityMain main) {
        ListView segments = main.findViewById(R.id.listView);
        shadowOf(segments).populateItems();
        ListView travellers = segments.getChildAt(segments.getChildCount() - 1).findViewById(R.id.passengerList);
        shadowOf(travellers).populateItems();
        return travellers;
    }

    /** Chooses the traveller of this name and taps Cancel Ticket. */
    public static void chooseAndCancel(ActivityMain main, String name) {
        ListView travellers = travellers(main);
        for (int i = 0; i < travellers.getChildCount(); i++) {
            TextView box = travellers.getChildAt(i).findViewById(R.id.CB_CANCEL_PASSENGER);
            if (box.getText().toString().equals(name)) {
                box.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                AirTestSupport.click(main, R.id.BTN_CANCEL_TICKET);
                return;
            }
        }
        throw new AssertionError("no traveller " + name);
    }

    /** The text of a dialog built on the OTP layout. */
    public static String otpText(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_send_otp)).getText().toString();
    }
}
