package com.zalsaro.air.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.activity.InterstatialAdd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentPaymentTest extends AirTestSupport {
    @Test
    public void unpaidIsNotBookedAndPaidShowsTheTicket() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, false, "travelhub", "Agent$2024");
        book(main, false);
        String unpaid = FragmentAddPassengers.orderId;
        assertTrue(OneWaySteps.pay(main).endsWith("/air/gateway/payment-failed/" + unpaid));
        awaitReplies("the ticket", () -> screen(main) instanceof FragmentTicket && text(main, R.id.ticketBookingStatus).length() > 0);
        assertEquals("Not Booked", text(main, R.id.ticketBookingStatus));
        assertEquals(unpaid, text(main, R.id.transactionId));
        assertEquals("", text(main, R.id.ticketPnr));

        main.onBackPressed();
        book(main, true);
        String paid = FragmentAddPassengers.orderId;
        server.airGateway().markPaid(paid);
        assertTrue(OneWaySteps.pay(main).endsWith("/air/gateway/booking/" + paid));
        awaitReplies("the ticket", () -> screen(main) instanceof FragmentTicket && text(main, R.id.ticketBookingStatus).length() > 0);
        assertEquals("Delivered", text(main, R.id.ticketBookingStatus));
        assertTrue(text(main, R.id.ticketPnr).matches("[A-Z0-9]{6}"));
        String ticket = OneWaySteps.shown(main.findViewById(R.id.frame_layout));
        assertTrue(ticket, ticket.contains("DEL,  - , BOM, (Economy), 6E-2134, "));
        assertTrue(ticket, ticket.contains("Mr. Ravi Kumar, Status : Confirmed, Seat No. : 1A, Ticket No. : 098-"));
        assertTrue(ticket, ticket.contains("Meals, Rs. 350.0, Seat charges, Rs. 450.0, Voucher discount, Corporate travel,  - ₹500.0"));
        assertEquals("₹" + (Float.parseFloat(FragmentAddPassengers.txnAmount)), text(main, R.id.TXT_FARE_TOTAL));
        assertEquals(View.VISIBLE, main.findViewById(R.id.IV_barCodeReturn).getVisibility());
        assertEquals(2, server.airBookings().ticketMails().size());
        assertEquals(paid, server.airBookings().ticketMails().get(1));
        awaitReplies("the ad", () -> !ShadowLog.getLogsForTag(InterstatialAdd.TAG).isEmpty());
    }

    /**
     * Ravi Kumar on 6E-2134 today, a veg meal, and when asked seat 1A and the company's voucher;
     * to the payment page.
     */
    private static void book(final ActivityMain main, boolean seatAndVoucher) {
        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 1, 0, 0);
        OneWaySteps.chooseFlight(main, "F01");
        ((Spinner) main.findViewById(R.id.SP_MEAL)).setSelection(1);
        if (seatAndVoucher) {
            click(main, R.id.BTN_SEATS);
            awaitReplies("the seat map", () -> screen(main) instanceof SeatlayoutFragment);
            ((ViewGroup) main.findViewById(R.id.layoutSeat)).findViewById(1).performClick();
            ViewGroup picked = main.findViewById(R.id.ll_dynamic_dropdown_seats);
            ((Spinner) picked.getChildAt(0).findViewById(R.id.spinner_pax_no)).setSelection(1);
            click(main, R.id.btn_confirm_selectSeats);
        }
        OneWaySteps.continueToPassengers(main, FragmentAddPassengers.class);
        OneWaySteps.passenger(main, 0, 1, "Ravi", "Kumar", null);
        if (seatAndVoucher) {
            awaitReplies("the voucher", () -> main.findViewById(R.id.voucher_view).getVisibility() == View.VISIBLE);
            click(main, R.id.voucher_view_yes);
        }
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        OneWaySteps.submit(main);
        awaitReplies("the payment page", () -> screen(main) instanceof FragmentPayment);
    }
}
