package com.zalsaro.tourism.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalsaro.stub.StubServer;
import com.zalsaro.tourism.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TSplashActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(Integer.getInteger("stub.port", 8089));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the splash has started the next activity, or 20 s pass. */
    static Intent awaitNextActivity(TSplashActivity splash) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void startLoadsCatalogueAndOpensPlanner() throws Exception {
        TSplashActivity splash = Robolectric.buildActivity(TSplashActivity.class).setup().get();
        Intent next = awaitNextActivity(splash);
        assertNotNull("the splash opens the main screen", next);
        assertEquals(TMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TMainActivity main = Robolectric.buildActivity(TMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.pager_introduction);
        assertNotNull(pager.getAdapter());
        // stubs/data/catalogue.json has six banners, two to a page.
        assertEquals(3, pager.getAdapter().getCount());
        View search = main.findViewById(R.id.TXT_SEARCH);
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void startWithoutConnectionShowsDialogWhoseOkCloses() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        TSplashActivity splash = Robolectric.buildActivity(TSplashActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version Check", shadowOf(dialog).getTitle().toString());
        assertEquals(splash.getString(R.string.T_INTERNET_DOWN),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
