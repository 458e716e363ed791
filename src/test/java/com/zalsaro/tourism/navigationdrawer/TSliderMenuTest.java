package com.zalsaro.tourism.navigationdrawer;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.LoginFragment;
import com.zalsaro.tourism.fragment.MyProfileFragment;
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

/** The drawer's login, logout, user name and profile. */
@RunWith(RobolectricTestRunner.class)
public class TSliderMenuTest {

    @ClassRule
    public static final TestRule SERVER = server();

    @Test
    public void loginProfileAndLogoutFromTheDrawer() {
        TMainActivity main = launch();
        assertEquals("Login", drawer(main).get(4));
        assertEquals("Welcome Guest", text(main, R.id.T_TXT_USER_ID));

        tapDrawer(main, "Login");
        login(main, "travelhub", "Agent$2024");
        awaitScreen(main, TPlannerFragment.class);
        assertEquals("Logout", drawer(main).get(4));
        assertEquals("Welcome Travel Hub", text(main, R.id.T_TXT_USER_ID));

        tapDrawer(main, "My Profile");
        awaitScreen(main, MyProfileFragment.class);
        assertEquals(Arrays.asList("Travel Hub", "Agent", "travelhub", "desk@travelhub.example", "9811122233",
                "7 Connaught Place, Block B, New Delhi, Delhi 110001"), Arrays.asList(text(main, R.id.TXT_PROFILE_NAME),
                text(main, R.id.TXT_PROFILE_USER_TYPE), text(main, R.id.TXT_PROFILE_USER_ID), text(main, R.id.TXT_PROFILE_EMAIL),
                text(main, R.id.TXT_PROFILE_MOBILE), text(main, R.id.TXT_PROFILE_ADDRESS)));

        tapDrawer(main, "Logout");
        assertEquals(main.getString(R.string.LOGOUT_MESSAGE), awaitAlertMessage());
        okAlert();
        awaitScreen(main, LoginFragment.class);
        assertEquals("Login", drawer(main).get(4));
        assertEquals("Welcome Guest", text(main, R.id.T_TXT_USER_ID));
    }

    @Test
    public void profileWhenLoggedOutLeadsToLogin() {
        TMainActivity main = launch();
        tapDrawer(main, "My Profile");
        assertEquals(main.getString(R.string.PROFILE_NOT_LOGIN_MESSAGE), awaitAlertMessage());
        okAlert();
        awaitScreen(main, LoginFragment.class);
    }
}
