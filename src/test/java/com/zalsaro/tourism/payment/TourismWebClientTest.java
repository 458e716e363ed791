package com.zalsaro.tourism.payment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.AddPassengerFragment;
import com.zalsaro.tourism.fragment.ConfirmationFragment;
import com.zalsaro.tourism.fragment.HistoryFragment;
import com.zalsaro.tourism.fragment.LandErsHistoryFragment;
import com.zalsaro.tourism.fragment.PreConfirmFragment;
import com.zalsaro.tourism.fragment.ReservationFailFragment;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.zalsaro.tourism.BookingSteps.*;
import static com.zalsaro.tourism.TourismApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Where the payment page ends: the failure address for an unpaid order, the ticket for a paid one. */
@RunWith(RobolectricTestRunner.class)
public class TourismWebClientTest {

    @ClassRule
    public static final TestRule SERVER = server();

    @Test
    public void anUnpaidOrderEndsInTheFailedPaymentScreen() throws Exception {
        TMainActivity main = launch();
        book(main, "Seven Hills Temple Rail Tour", tourMonth(1), "13", "2");
        tap(main, R.id.BTN_BOOK);
        loginGuest(main, "asha@mail.example", "9812345678");
        awaitScreen(main, AddPassengerFragment.class);
        submitGuestDetails(main, "Asha Rao", "40", "Vikram Rao", "42");
        awaitScreen(main, PreConfirmFragment.class);
        String transaction = text(main, R.id.TXT_PRE_TRANSC_ID);

        pay(main);
        browsePayment(main);
        awaitScreen(main, ReservationFailFragment.class);
        assertEquals("Payment Failed", text(main, R.id.TXT_FAIL_TITLE));
        assertEquals("Transaction ID: " + transaction, text(main, R.id.TXT_FAIL_TRANSC_ID));
    }

    @Test
    public void aPaidOrderGetsItsTicketAndShowsConfirmedInMyBookings() throws Exception {
        TMainActivity main = launch();
        tapDrawer(main, "Login");
        login(main, "travelhub", "Agent$2024");
        book(main, "Singapore Island Holiday", tourMonth(9), "13", "2");
        bookRooms(main, "2 Adults (");
        awaitScreen(main, AddPassengerFragment.class);
        assertFalse(shown(main, R.id.LAY_REFERAL));
        submitGuestDetails(main, "Asha Rao", "40", "Vikram Rao", "42");
        awaitScreen(main, PreConfirmFragment.class);
        // Two adults at Rs 54500, less the agent's commission of 6%.
        assertEquals("₹ 102460", text(main, R.id.TXT_PRE_PAID_BY_AGENT));
        String transaction = text(main, R.id.TXT_PRE_TRANSC_ID);

        pay(main);
        stub().paymentGateway().markPaid(transaction);
        browsePayment(main);
        awaitScreen(main, ConfirmationFragment.class);
        assertEquals("TC" + transaction.substring(2), text(main, R.id.TXT_CONFIRM_NO));
        assertEquals(transaction, text(main, R.id.TXT_TRNSC_ID));
        assertEquals(Arrays.asList("Asha Rao CONFIRMED", "Vikram Rao CONFIRMED"),
                rows(main.findViewById(R.id.REC_PASS_DETAILS), R.id.TXT_PASS_NAME, R.id.TXT_PASS_STATUS));

        main.onBackPressed();
        assertEquals("We are redirecting to planner screen.", awaitAlertMessage());
        okAlert();
        awaitScreen(main, TPlannerFragment.class);
        tapDrawer(main, main.getString(R.string.T_SIDE_MENU_FIVE));
        awaitScreen(main, HistoryFragment.class);
        await("the booked list shows", () -> main.findViewById(R.id.REC_BOOKED_HISTORY) != null);
        RecyclerView booked = main.findViewById(R.id.REC_BOOKED_HISTORY);
        assertEquals(Arrays.asList("Transaction ID : " + transaction), rowTexts(booked, R.id.TXT_TRANSC_ID));
        booked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.LAY_CONTAIN).performClick();
        awaitScreen(main, LandErsHistoryFragment.class);
    }
}
