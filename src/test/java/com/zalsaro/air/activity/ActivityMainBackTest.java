package com.zalsaro.air.activity;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.core.view.GravityCompat;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.R;
import com.zalsaro.air.fragment.CalenderFragment;
import com.zalsaro.air.fragment.ForgetPasswordFragment;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.header.AirHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainBackTest extends AirTestSupport {
    @Test
    public void backGoesWhereTheScreenNumbersSay() throws Exception {
        ActivityMain main = launch();

        click(main, R.id.TXT_DEP_DATE);
        assertTrue(screen(main) instanceof CalenderFragment);
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentPlanner);

        drawerItem(main, "Login");
        assertTrue(screen(main) instanceof FragmentLogin);
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentPlanner);

        drawerItem(main, "Login");
        click(main, R.id.TXT_FORGOT_PASSWORD);
        assertTrue(screen(main) instanceof ForgetPasswordFragment);
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentLogin);
        main.onBackPressed();
        assertTrue(screen(main) instanceof FragmentPlanner);

        // an open drawer is closed, and the planner stays without asking
        AirHeader.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(screen(main) instanceof FragmentPlanner);
        // (the drawer's closing slide does not run here: end it)
        AirHeader.drawerLayout.closeDrawer(GravityCompat.START, false);

        // the planner asks before leaving
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.T_EXIT), shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
