package com.zalsaro.air.fragment;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentRepriceTest extends AirTestSupport {
    @Test
    public void fareQuoteShowsTheFareAppliesADealAndTakesSeats() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 2, 1, 0);
        int listed = Integer.parseInt(FragmentPlanner.data.getFlights().get(0).getPrice());
        OneWaySteps.chooseFlight(main, "F01");
        String quote = OneWaySteps.shown(main.findViewById(R.id.LL_FARE_BREAKUP));
        // the fare breakup adds up to the fare the flight was listed with
        assertEquals(quote, listed, amount(quote, "Adult x 2") + amount(quote, "Child x 1") + amount(quote, "Taxes and fees"));
        assertEquals("₹" + listed, text(main, R.id.TXT_QUOTE_TOTAL));

        // a deal's terms, then the deal: 10% up to 400 off
        ListView deals = main.findViewById(R.id.LV_DEAL_CODES);
        deals.getChildAt(0).findViewById(R.id.tv_terms).performClick();
        screen(main);
        DialogFragment terms = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("terms");
        assertEquals(3, ((ListView) terms.getDialog().findViewById(R.id.list_slot)).getAdapter().getCount());
        terms.getDialog().findViewById(R.id.tv_btn_ok).performClick();
        screen(main);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("terms"));
        deals.getChildAt(0).findViewById(R.id.tv_btn_apply).performClick();
        awaitReplies("the deal", () -> text(main, R.id.TXT_QUOTE_TOTAL).equals("₹" + (listed - 400)));
        assertTrue(OneWaySteps.shown(main.findViewById(R.id.LL_FARE_BREAKUP)).contains("Deal FLYLOW:  - ₹400"));

        // seats 1A and 1B (450 each) for passengers 2 and 1, and a meal for each of the three
        click(main, R.id.BTN_SEATS);
        awaitReplies("the seat map", () -> screen(main) instanceof SeatlayoutFragment);
        ViewGroup seats = main.findViewById(R.id.layoutSeat);
        seats.findViewById(1).performClick();
        seats.findViewById(2).performClick();
        ViewGroup picked = main.findViewById(R.id.ll_dynamic_dropdown_seats);
        ((Spinner) picked.getChildAt(0).findViewById(R.id.spinner_pax_no)).setSelection(2);
        ((Spinner) picked.getChildAt(1).findViewById(R.id.spinner_pax_no)).setSelection(1);
        click(main, R.id.btn_confirm_selectSeats);
        assertTrue(screen(main) instanceof FragmentReprice);
        assertEquals("Passenger 2: seat 1A\nPassenger 1: seat 1B", text(main, R.id.TXT_CHOSEN_SEATS));
        ((Spinner) main.findViewById(R.id.SP_MEAL)).setSelection(1);
        screen(main);
        quote = OneWaySteps.shown(main.findViewById(R.id.LL_FARE_BREAKUP));
        assertTrue(quote, quote.contains("Seats:  ₹900") && quote.contains("Meals:  ₹1050"));
        assertEquals("₹" + (listed - 400 + 900 + 1050), text(main, R.id.TXT_QUOTE_TOTAL));
        assertEquals(3, FragmentAddPassengers.meals.length);
    }

    /** The amount of the breakup's line with this label. */
    private static int amount(String breakup, String label) {
        Matcher matcher = Pattern.compile(Pattern.quote(label) + ":  ₹(\\d+)").matcher(breakup);
        assertTrue(breakup, matcher.find());
        return Integer.parseInt(matcher.group(1));
    }
}
