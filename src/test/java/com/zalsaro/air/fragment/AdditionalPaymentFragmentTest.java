package com.zalsaro.air.fragment;

import android.app.AlertDialog;
import android.widget.ListView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.HistorySteps;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.navigationdrawer.SliderMenu;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdditionalPaymentFragmentTest extends AirTestSupport {
    @Test
    public void aPendingPaymentIsPaidOnlyWhenTheGatewayIsPaid() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        List<List<String>> rows = rows(open(main));
        assertEquals(Arrays.asList("7001", "ZA2400102", "DEL-BOM, 6E-2134"), rows.get(0).subList(0, 3));
        assertEquals(Arrays.asList("₹1200", "Pay Now"), rows.get(0).subList(4, 6));
        assertEquals(Arrays.asList("7002", "ZA2400101", "DEL-BLR, SG-8185"), rows.get(1).subList(0, 3));
        assertEquals(Arrays.asList("₹450", "Paid"), rows.get(1).subList(4, 6));

        // Back while the payment starts, and while the list loads: the replies open nothing
        HistorySteps.awaitRows(main).getChildAt(0).findViewById(R.id.tv_make_pay).performClick();
        awaitDialog(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        main.onBackPressed();
        awaitReplies("the payment's start", () -> true);
        assertTrue(screen(main) instanceof FragmentPlanner);
        ((ListView) main.findViewById(R.id.lv_nav_drawer)).performItemClick(null, 2, 2); // Additional Payment
        main.onBackPressed();
        awaitReplies("the list", () -> true);
        assertTrue(screen(main) instanceof FragmentPlanner);
        open(main);

        // unpaid: back to the planner, told so, still to pay
        payNow(main);
        assertTrue(OneWaySteps.pay(main).endsWith("/air/gateway/payment-failed/" + AdditionalPaymentFragment.orderId));
        assertTrue(screen(main) instanceof FragmentPlanner);
        assertEquals("Your transaction could not be processed", ShadowToast.getTextOfLatestToast());
        assertEquals("Pay Now", rows(open(main)).get(0).get(5));

        payNow(main);
        server.airGateway().markPaid(AdditionalPaymentFragment.orderId);
        assertTrue(OneWaySteps.pay(main).endsWith("/air/gateway/booking/" + AdditionalPaymentFragment.orderId));
        assertEquals("Your transaction has been processed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Paid", rows(open(main)).get(0).get(5));
    }

    @Test
    public void noPaymentsShowTheMessageAndAnEndingSessionGoesToTheLogin() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, false, "meera.s", "Meera#2024");
        drawerItem(main, "Additional Payment");
        awaitReplies("the message", () -> "Sorry, You don't have any Additional Payment ticket.".equals(text(main, R.id.textViewMsg)));

        // a token with less than a minute left
        String claims = "{\"sub\":\"meera.s\",\"userType\":\"user\",\"exp\":" + (System.currentTimeMillis() / 1000 + 30) + "}";
        new AirDatabase(main).setAuthToken(base64("{\"alg\":\"none\"}") + "." + base64(claims) + ".");
        drawerItem(main, "Additional Payment");
        assertTrue(screen(main) instanceof FragmentLogin);
        assertEquals("Guest", SliderMenu.txtUserId.getText().toString());
        assertEquals("", new AirDatabase(main).getAuthToken());
    }

    private static ListView open(ActivityMain main) {
        drawerItem(main, "Additional Payment");
        return HistorySteps.awaitRows(main);
    }

    /** Pay Now on the first row, OK, and the payment page. */
    private static void payNow(final ActivityMain main) {
        HistorySteps.awaitRows(main).getChildAt(0).findViewById(R.id.tv_make_pay).performClick();
        press(awaitDialog(null), AlertDialog.BUTTON_POSITIVE);
        awaitReplies("the payment page", () -> screen(main) instanceof FragmentPaymentAdditionalPay);
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
