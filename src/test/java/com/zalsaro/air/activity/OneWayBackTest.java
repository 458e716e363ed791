package com.zalsaro.air.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.fragment.FragmentAddPassengers;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.fragment.FragmentOneWayFlight;
import com.zalsaro.air.fragment.FragmentPassengerList;
import com.zalsaro.air.fragment.FragmentPayment;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.fragment.FragmentReprice;
import com.zalsaro.air.fragment.FragmentTicket;
import com.zalsaro.air.fragment.SeatlayoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OneWayBackTest extends AirTestSupport {
    @Test
    public void backFromEachBookingScreenGoesOneStepBack() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 1, 0, 0);
        OneWaySteps.chooseFlight(main, "F01");
        click(main, R.id.BTN_SEATS);
        awaitReplies("the seat map", () -> screen(main) instanceof SeatlayoutFragment);
        back(main, FragmentReprice.class);
        back(main, FragmentOneWayFlight.class);
        back(main, FragmentPlanner.class);

        // without a login, Continue logs in first
        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 1, 0, 0);
        OneWaySteps.chooseFlight(main, "F01");
        click(main, R.id.BTN_CONTINUE);
        assertTrue(screen(main) instanceof FragmentLogin);
        ((TextView) main.findViewById(R.id.ET_USER_ID)).setText("meera.s");
        ((TextView) main.findViewById(R.id.ET_PASSWORD)).setText("Meera#2024");
        click(main, R.id.BTN_LOGIN);
        awaitReplies("the passenger form", () -> screen(main) instanceof FragmentAddPassengers);
        click(main, R.id.RECENT_SEARCH);
        assertTrue(screen(main) instanceof FragmentPassengerList);
        back(main, FragmentAddPassengers.class);
        back(main, FragmentReprice.class);

        toPayment(main, "Meera");
        back(main, FragmentPlanner.class);

        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 1, 0, 0);
        OneWaySteps.chooseFlight(main, "F01");
        toPayment(main, "Kavya");
        OneWaySteps.pay(main);
        awaitReplies("the ticket", () -> screen(main) instanceof FragmentTicket
                && text(main, R.id.ticketBookingStatus).length() > 0);
        back(main, FragmentPlanner.class);

        // on a slow network, Back before the ticket's reply: the reply comes to a ticket that has gone
        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 1, 0, 0);
        OneWaySteps.chooseFlight(main, "F01");
        toPayment(main, "Ira");
        OneWaySteps.payAndLeaveBeforeTheTicket(main);
    }

    /** From the fare quote to the payment page, for the passenger of this first name. */
    private static void toPayment(final ActivityMain main, String firstName) {
        OneWaySteps.continueToPassengers(main, FragmentAddPassengers.class);
        OneWaySteps.passenger(main, 0, 2, firstName, "Shah", null);
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        OneWaySteps.submit(main);
        awaitReplies("the payment page", () -> screen(main) instanceof FragmentPayment);
    }

    /** Back, once the screen shown has its replies; then the screen given shows. */
    private static void back(ActivityMain main, Class<?> screen) {
        awaitReplies("the replies", () -> true);
        main.onBackPressed();
        assertTrue(screen.getSimpleName(), screen.isInstance(screen(main)));
    }
}
