package com.zalsaro.air.fragment;

import android.widget.TextView;

import com.auth0.android.jwt.JWT;
import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.util.Pref;
import com.zalsaro.tourism.TourismApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentLoginTest extends AirTestSupport {
    @Test
    public void userLogsInAndOutAndGuestLogsIn() throws Exception {
        final ActivityMain main = launch();
        assertEquals("Guest", text(main, R.id.TXT_USER_ID));

        drawerItem(main, "Login");
        assertTrue(screen(main) instanceof FragmentLogin);
        ((TextView) main.findViewById(R.id.ET_USER_ID)).setText("ravi.k");
        ((TextView) main.findViewById(R.id.ET_PASSWORD)).setText("wrong");
        click(main, R.id.BTN_LOGIN);
        assertEquals("Invalid user name or password.", TourismApp.awaitAlertMessage());

        ((TextView) main.findViewById(R.id.ET_PASSWORD)).setText("Ravi@2024");
        click(main, R.id.BTN_LOGIN);
        awaitReplies("the login", () -> screen(main) instanceof FragmentPlanner);
        assertEquals("Ravi Kumar", text(main, R.id.TXT_USER_ID));
        assertEquals("ravi.k", new JWT(new AirDatabase(main).getAuthToken()).getSubject());
        assertEquals("user", Pref.getString(main, "UserType"));
        assertEquals("9876543210", Pref.getString(main, "mobileNo"));

        drawerItem(main, "Logout");
        assertEquals("Guest", text(main, R.id.TXT_USER_ID));
        assertEquals("", new AirDatabase(main).getAuthToken());
        assertEquals("", Pref.getString(main, "firstName"));

        drawerItem(main, "Login");
        ((TextView) main.findViewById(R.id.ET_GUEST_EMAIL)).setText("guest@mail.example");
        ((TextView) main.findViewById(R.id.ET_GUEST_MOBILE)).setText("9000000001");
        click(main, R.id.BTN_GUEST_LOGIN);
        awaitReplies("the guest login", () -> screen(main) instanceof FragmentPlanner);
        assertEquals("guest@mail.example", text(main, R.id.TXT_USER_ID));
        assertEquals("GUEST", new JWT(new AirDatabase(main).getAuthToken()).getSubject());
        assertEquals("guest", Pref.getString(main, "UserType"));
    }
}
