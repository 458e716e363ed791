package com.zalsaro.air.activity;

import android.app.AlertDialog;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.HistorySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.fragment.AdditionalPaymentFragment;
import com.zalsaro.air.fragment.BookingHistoryFragment;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.fragment.FragmentPaymentAdditionalPay;
import com.zalsaro.air.fragment.FragmentPlanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryBackTest extends AirTestSupport {
    @Test
    public void backFromMyBookingsCancellationAndAdditionalPayments() throws Exception {
        final ActivityMain main = launch();
        drawerItem(main, "Additional Payment");
        assertTrue(screen(main) instanceof FragmentLogin);
        back(main, FragmentPlanner.class);

        drawerItem(main, "My Bookings");
        ((TextView) main.findViewById(R.id.ET_USER_ID)).setText("travelhub");
        ((TextView) main.findViewById(R.id.ET_PASSWORD)).setText("Agent$2024");
        click(main, R.id.BTN_LOGIN);
        HistorySteps.openBooking(main, "ZA2400301");
        back(main, BookingHistoryFragment.class);
        HistorySteps.awaitRows(main);
        back(main, FragmentPlanner.class);

        drawerItem(main, "Additional Payment");
        HistorySteps.awaitRows(main).getChildAt(0).findViewById(R.id.tv_make_pay).performClick();
        press(awaitDialog(null), AlertDialog.BUTTON_POSITIVE);
        awaitReplies("the payment page", () -> screen(main) instanceof FragmentPaymentAdditionalPay);
        back(main, AdditionalPaymentFragment.class);
        HistorySteps.awaitRows(main);
        back(main, FragmentPlanner.class);
    }

    /** Back, once the screen shown has its replies; then the screen given shows. */
    private static void back(ActivityMain main, Class<?> screen) {
        awaitReplies("the replies", () -> true);
        main.onBackPressed();
        assertTrue(screen.getSimpleName(), screen.isInstance(screen(main)));
    }
}
