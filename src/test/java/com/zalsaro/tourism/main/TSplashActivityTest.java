package com.zalsaro.tourism.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TSplashActivityTest {

    @ClassRule
    public static final TestRule SERVER = TourismApp.server();

    @Test
    public void startLoadsCatalogueAndOpensPlanner() {
        TSplashActivity splash = Robolectric.buildActivity(TSplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TourismApp.await("the splash opens the main screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(TMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TMainActivity main = Robolectric.buildActivity(TMainActivity.class, next[0]).setup().get();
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
