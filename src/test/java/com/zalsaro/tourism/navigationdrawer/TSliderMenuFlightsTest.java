package com.zalsaro.tourism.navigationdrawer;

import android.content.Intent;

import com.auth0.android.jwt.JWT;
import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalsaro.tourism.BookingSteps.login;
import static com.zalsaro.tourism.BookingSteps.loginGuest;
import static com.zalsaro.tourism.BookingSteps.tapDrawer;
import static com.zalsaro.tourism.TourismApp.await;
import static com.zalsaro.tourism.TourismApp.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tourism drawer's Flights item opens the air host, with the tourism login carried over.
 */
@RunWith(RobolectricTestRunner.class)
public class TSliderMenuFlightsTest extends AirTestSupport {

    /** The drawer's Flights item, then the air host it opens. */
    private static ActivityMain flights(TMainActivity tourism) {
        tapDrawer(tourism, "Flights");
        Intent[] next = new Intent[1];
        await("the flights open", () -> (next[0] = shadowOf(tourism).getNextStartedActivity()) != null);
        assertEquals(ActivityMain.class.getName(), next[0].getComponent().getClassName());
        assertTrue(tourism.isFinishing());
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next[0]).setup().get();
        assertTrue(screen(main) instanceof FragmentPlanner);
        return main;
    }

    private static String userName(ActivityMain main) {
        return text(main, com.zalsaro.air.R.id.TXT_USER_ID);
    }

    @Test
    public void visitorWithoutLoginArrivesAsGuest() {
        ActivityMain main = flights(TourismApp.launch());
        assertEquals("Guest", userName(main));
        assertEquals("", new AirDatabase(main).getAuthToken());
    }

    @Test
    public void loggedInUserArrivesLoggedIn() {
        TMainActivity tourism = TourismApp.launch();
        tapDrawer(tourism, "Login");
        login(tourism, "ravi.k", "Ravi@2024");
        awaitScreen(tourism, TPlannerFragment.class);
        ActivityMain main = flights(tourism);
        assertEquals("Ravi Kumar", userName(main));
        assertEquals("ravi.k", new JWT(new AirDatabase(main).getAuthToken()).getSubject());
    }

    @Test
    public void tourismGuestArrivesAsAirGuest() {
        TMainActivity tourism = TourismApp.launch();
        tapDrawer(tourism, "Login");
        loginGuest(tourism, "asha@mail.example", "9812345678");
        awaitScreen(tourism, TPlannerFragment.class);
        ActivityMain main = flights(tourism);
        assertEquals("asha@mail.example", userName(main));
        assertEquals("GUEST", new JWT(new AirDatabase(main).getAuthToken()).getSubject());
    }
}
