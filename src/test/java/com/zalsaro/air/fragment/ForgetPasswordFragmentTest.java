package com.zalsaro.air.fragment;

import android.view.View;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordFragmentTest extends AirTestSupport {
    @Test
    public void otpThenNewPasswordThenLogin() throws Exception {
        final ActivityMain main = launch();
        drawerItem(main, "Login");
        click(main, R.id.TXT_FORGOT_PASSWORD);
        assertTrue(screen(main) instanceof ForgetPasswordFragment);

        ((TextView) main.findViewById(R.id.et_email_id)).setText("meera.shah@mail.example");
        click(main, R.id.BTN_SUBMIT);
        awaitReplies("the OTP step", () -> main.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        String otp = server.airPasswordOtp("meera.s");
        String wrongOtp = (otp.charAt(0) == '9' ? "0" : "9") + otp.substring(1);

        ((TextView) main.findViewById(R.id.et_otp)).setText(wrongOtp);
        click(main, R.id.BTN_SUBMIT_OTP);
        awaitReplies("the refusal", () -> "Invalid OTP.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.ll_password).getVisibility());
        ((TextView) main.findViewById(R.id.et_otp)).setText(otp);
        click(main, R.id.BTN_SUBMIT_OTP);
        awaitReplies("the password step", () -> main.findViewById(R.id.ll_password).getVisibility() == View.VISIBLE);

        ((TextView) main.findViewById(R.id.et_new_pass)).setText("meera2025");
        ((TextView) main.findViewById(R.id.et_conf_pass)).setText("meera2025");
        click(main, R.id.BTN_SUBMIT_PASS);
        assertEquals("Please Enter Password as per Given Pattern", ShadowToast.getTextOfLatestToast());
        ((TextView) main.findViewById(R.id.et_new_pass)).setText("Meera#2025");
        ((TextView) main.findViewById(R.id.et_conf_pass)).setText("Meera#2025");
        click(main, R.id.BTN_SUBMIT_PASS);
        awaitReplies("the login screen", () -> screen(main) instanceof FragmentLogin);

        ((TextView) main.findViewById(R.id.ET_USER_ID)).setText("meera.s");
        ((TextView) main.findViewById(R.id.ET_PASSWORD)).setText("Meera#2025");
        click(main, R.id.BTN_LOGIN);
        awaitReplies("the login", () -> screen(main) instanceof FragmentPlanner);
        assertEquals("Meera Shah", text(main, R.id.TXT_USER_ID));
    }

    @Test
    public void backBeforeThePasswordIsChangedLeavesTheLoginShown() throws Exception {
        final ActivityMain main = launch();
        drawerItem(main, "Login");
        click(main, R.id.TXT_FORGOT_PASSWORD);
        ((TextView) main.findViewById(R.id.et_email_id)).setText("kavya.nair@mail.example");
        click(main, R.id.BTN_SUBMIT);
        awaitReplies("the OTP step", () -> main.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        ((TextView) main.findViewById(R.id.et_otp)).setText(server.airPasswordOtp("kavya.n"));
        click(main, R.id.BTN_SUBMIT_OTP);
        awaitReplies("the password step", () -> main.findViewById(R.id.ll_password).getVisibility() == View.VISIBLE);
        ((TextView) main.findViewById(R.id.et_new_pass)).setText("Kavya#2025");
        ((TextView) main.findViewById(R.id.et_conf_pass)).setText("Kavya#2025");
        main.findViewById(R.id.BTN_SUBMIT_PASS).performClick();
        main.onBackPressed();
        awaitReplies("the answer", () -> true);
        assertTrue(screen(main) instanceof FragmentLogin);
    }
}
