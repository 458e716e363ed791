package com.zalsaro.air.round.trip;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.RoundTripSteps;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.round.trip.international.fragment.IFragmentAddPassengers;
import com.zalsaro.air.round.trip.international.fragment.IFragmentPayment;
import com.zalsaro.air.round.trip.international.fragment.IFragmentTicket;
import com.zalsaro.air.round.trip.international.fragment.IReprice;
import com.zalsaro.air.round.trip.international.fragment.ISearchResults;
import com.zalsaro.air.round.trip.international.fragment.SearchResultsComboDetails;
import com.zalsaro.tourism.TourismApp;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InternationalRoundTripTest extends AirTestSupport {
    @Test
    public void combosSortedAndFilteredThenBookedUnpaidAndPaid() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        combos(main);
        assertEquals("[IndiGo, Air India, Emirates]", airlines(main).toString());
        // a combo tapped while the sort redraws the list is not opened
        View card = ((RecyclerView) main.findViewById(R.id.RV_COMBOS)).getChildAt(0);
        main.findViewById(R.id.TXT_SORT_DURATION).performClick();
        card.performClick();
        assertTrue(screen(main) instanceof ISearchResults);
        assertEquals("[Air India, Emirates, IndiGo]", airlines(main).toString());
        RoundTripSteps.filter(main, "Air India", "Emirates");
        assertEquals("[Air India, Emirates]", airlines(main).toString());

        // Air India's combo: two flights out (the shortest first), one back
        openCombo(main);
        assertEquals("[AI-915, AI-665]", RoundTripSteps.column(main, R.id.LV_ONWARD, R.id.TXT_ROUND_FLIGHT_NO).toString());
        assertEquals("[AI-916]", RoundTripSteps.column(main, R.id.LV_RETURN, R.id.TXT_ROUND_FLIGHT_NO).toString());
        int price = Integer.parseInt(SearchResultsComboDetails.selectedDepertureFlight.getPrice());
        RoundTripSteps.tapFlight(main, R.id.LV_ONWARD, "AI-665");
        quote(main);
        assertTrue(text(main, R.id.TXT_ONWARD_FLIGHT), text(main, R.id.TXT_ONWARD_FLIGHT).contains("AI-665"));
        assertEquals("₹" + price, text(main, R.id.TXT_QUOTE_TOTAL));
        main.onBackPressed();
        assertTrue(screen(main) instanceof SearchResultsComboDetails);
        quote(main);

        // the fare back went up when booking: asked and repriced with the form's GST
        List<String> reprices = bodies("repriceRoundTripInternational");
        toPayment(main, "Mr.", "Ravi");
        assertEquals("Price changed, Are you sure to continue?", TourismApp.awaitAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReplies("the payment page", () -> screen(main) instanceof IFragmentPayment);
        assertTrue(reprices.get(0), new JSONObject(reprices.get(0)).get("gstDetails").toString().contains("29ABCDE1234F1Z5"));
        assertEquals(String.valueOf(price + 400), IFragmentAddPassengers.txnAmount);
        String unpaid = IFragmentAddPassengers.orderId;
        assertTrue(OneWaySteps.pay(main).endsWith("/air/gateway/payment-failed/" + unpaid));
        awaitReplies("the ticket", () -> screen(main) instanceof IFragmentTicket && text(main, R.id.ticketBookingStatus).length() > 0);
        assertEquals("Not Booked", text(main, R.id.ticketBookingStatus));
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentPlanner);

        // paid: one PNR for both ways; Back goes one screen back
        combos(main);
        openCombo(main);
        main.onBackPressed();
        assertTrue(screen(main) instanceof ISearchResults);
        openCombo(main);
        quote(main);
        OneWaySteps.continueToPassengers(main, IFragmentAddPassengers.class);
        main.onBackPressed();
        assertTrue(screen(main) instanceof IReprice);
        toPayment(main, "Mrs", "Asha");
        awaitReplies("the payment page", () -> screen(main) instanceof IFragmentPayment);
        String paid = IFragmentAddPassengers.orderId;
        server.airGateway().markPaid(paid);
        assertTrue(OneWaySteps.pay(main).endsWith("/air/gateway/booking/" + paid));
        awaitReplies("the ticket", () -> screen(main) instanceof IFragmentTicket && text(main, R.id.ticketBookingStatus).length() > 0);
        assertEquals("Delivered", text(main, R.id.ticketBookingStatus));
        assertTrue(text(main, R.id.ticketPnr).matches("[A-Z0-9]{6}"));
        assertEquals(text(main, R.id.ticketPnr), text(main, R.id.ticketPnrReturn));
        String ticket = OneWaySteps.shown(main.findViewById(R.id.frame_layout));
        assertTrue(ticket, ticket.contains("DEL,  - , DXB, (E), AI-915, "));
        assertTrue(ticket, ticket.contains("DXB,  - , DEL, (E), AI-916, "));
        assertTrue(ticket, ticket.contains("Mrs. Asha Kumar, Status : "));
        assertEquals("₹" + (float) (price + 400), text(main, R.id.TXT_FARE_TOTAL));

        // on a slow network, Back before the ticket's reply: the reply comes to a ticket that has gone
        main.onBackPressed();
        combos(main);
        openCombo(main);
        quote(main);
        toPayment(main, "Miss", "Kavya");
        awaitReplies("the payment page", () -> screen(main) instanceof IFragmentPayment);
        OneWaySteps.payAndLeaveBeforeTheTicket(main);
    }

    /** Searches New Delhi - Dubai and back today, one adult. */
    private static void combos(final ActivityMain main) {
        OneWaySteps.search(main, R.id.RB_ROUND_TRIP, "New Delhi (DEL)", "Dubai (DXB)", 1, 0, 0);
        awaitReplies("the combos", () -> screen(main) instanceof ISearchResults);
    }

    /** The airlines of the combos, top to bottom. */
    private static java.util.List<String> airlines(ActivityMain main) {
        return TourismApp.rowTexts((RecyclerView) main.findViewById(R.id.RV_COMBOS), R.id.airlineName);
    }

    /** Taps the first combo. */
    private static void openCombo(ActivityMain main) {
        RecyclerView list = main.findViewById(R.id.RV_COMBOS);
        TourismApp.rowTexts(list, R.id.airlineName);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(screen(main) instanceof SearchResultsComboDetails);
    }

    private static void quote(final ActivityMain main) {
        click(main, R.id.BTN_BOOK);
        awaitReplies("the fare quote", () -> screen(main) instanceof IReprice);
    }

    /** From the fare quote: an adult (the title as labelled, first name) Kumar, with a birth date and passport, books. */
    private static void toPayment(ActivityMain main, String title, String first) {
        OneWaySteps.continueToPassengers(main, IFragmentAddPassengers.class);
        assertEquals(View.GONE, main.findViewById(R.id.summary_button).getVisibility()); // this form has no summary step
        assertEquals(37, ((Spinner) main.findViewById(R.id.stateList)).getCount()); // every state and the placeholder
        OneWaySteps.passenger(main, 0, 1, first, "Kumar", "10/01/1980");
        for (int option : new int[]{R.id.option1, R.id.option2, R.id.option3}) {
            RadioButton button = OneWaySteps.row(main, 0).findViewById(option);
            if (button.getText().toString().equals(title)) {
                button.setChecked(true);
            }
        }
        RoundTripSteps.passport(main, 0, "Z1234567", "5/03/2019", "4/03/2029");
        OneWaySteps.gst(main);
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        click(main, R.id.BTN_SUBMIT_PASS);
    }
}
