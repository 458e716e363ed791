package com.zalsaro.tourism.header;

import android.content.Context;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.navigationdrawer.TSliderMenu;

/**
 * Static holder for the toolbar and drawer of whichever activity last called createHeader. Every
 * other method here needs createHeader to have run first, or it hits null fields.
 */
public class TourismHeader {
    public static DrawerLayout drawerLayout;
    /**
     * These equal DrawerLayout's unlocked (0) and locked-closed (1) modes and are passed straight
     * to setDrawerLockMode.
     */
    public static final int LOCK_MODE_UNLOCKED = 0;

    public static final int LOCK_MODE_LOCKED = 1;
    static ActionBarDrawerToggle actionBarDrawerToggle;
    static Toolbar toolBar;
    static AppCompatActivity lObjAppCompatActivity;
    private static LinearLayout llNavSlider;


    /**
     * Must run after setContentView, because it finds the toolbar, drawer and slider by id in that
     * layout. ctx must be an AppCompatActivity or the cast throws. headerTitle is not read here.
     */
    public static void createHeader(Context ctx, String headerTitle) {
        lObjAppCompatActivity = (AppCompatActivity) ctx;

        toolBar = (Toolbar) lObjAppCompatActivity.findViewById(R.id.T_toolbar);

        drawerLayout = (DrawerLayout) lObjAppCompatActivity.findViewById(R.id.T_drawer_layout);

        llNavSlider = (LinearLayout) lObjAppCompatActivity.findViewById(R.id.T_ll_nav_slider);
        TSliderMenu.initNavigationDrawer(lObjAppCompatActivity, drawerLayout);
        // setSupportActionBar must come before getSupportActionBar, which returns null until a bar
        // is set.
        lObjAppCompatActivity.setSupportActionBar(toolBar);
        lObjAppCompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        lObjAppCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        lObjAppCompatActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolBar.setTitleTextColor(ctx.getResources().getColor(R.color.t_colorPrimaryDark));

        // Keeps TMainActivity.flagIsSliderOpen in step with the drawer so back presses know
        // whether to close it.
        actionBarDrawerToggle = new ActionBarDrawerToggle(lObjAppCompatActivity, drawerLayout, toolBar, R.string.t_drawer_open, R.string.t_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                TMainActivity.flagIsSliderOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                TMainActivity.flagIsSliderOpen = false;
            }

        };
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Aligns the toolbar indicator with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Locking the drawer as well as hiding its indicator stops it being swiped open while the icon
     * is hidden.
     */
    public static void showDrawerToggleAndToolbar(boolean showDrawerAndToggle, boolean showToolbar) {
        if (showDrawerAndToggle) {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            drawerLayout.setDrawerLockMode(LOCK_MODE_UNLOCKED);

        } else {
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            drawerLayout.setDrawerLockMode(LOCK_MODE_LOCKED);

        }

        if (showToolbar) {
            toolBar.setVisibility(View.VISIBLE);
        } else {
            toolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the view up on each call, so the recent-search view must be in the layout of the
     * stored activity.
     */
    public static void showRecentSearchIcon(boolean isVisible) {
        if (isVisible) {
            lObjAppCompatActivity.findViewById(R.id.T_RECENT_SEARCH).setVisibility(View.VISIBLE);

        } else {
            lObjAppCompatActivity.findViewById(R.id.T_RECENT_SEARCH).setVisibility(View.GONE);
        }
    }


    /**
     * The Context argument is not read; views come from the activity stored by createHeader. A
     * normal header shows only the title text; otherwise the detail layout replaces it.
     */
    public static void showHeaderText(Context MainActivity, boolean isNormalHeader, String normalHeaderText) {
        TextView textView = (TextView) lObjAppCompatActivity.findViewById(R.id.T_toolbar_title);
        LinearLayout toolBarLayoutMain = (LinearLayout) lObjAppCompatActivity.findViewById(R.id.T_TOOLBAR_DETAIL_LAYOUT);
        if (isNormalHeader) {
            textView.setVisibility(View.VISIBLE);
            toolBarLayoutMain.setVisibility(View.GONE);
            textView.setText(normalHeaderText);
        } else {
            textView.setVisibility(View.GONE);
            toolBarLayoutMain.setVisibility(View.VISIBLE);

            TextView fromText = (TextView) lObjAppCompatActivity.findViewById(R.id.T_SUB_TOOLBAR_FROM);
            TextView toText = (TextView) lObjAppCompatActivity.findViewById(R.id.T_SUB_TOOLBAR_TO);
            ImageView arrowImage = (ImageView) lObjAppCompatActivity.findViewById(R.id.T_IMAGE_ARROW);
            TextView dateText = (TextView) lObjAppCompatActivity.findViewById(R.id.T_SUB_TOOLBAR_DATE_TRAVELLER_DETAIL);


        }
    }

    /**
     * Rebuilds the drawer menu against the stored activity and drawer; only valid after
     * createHeader.
     */
    public static void refereshDrawer() {

        TSliderMenu.initNavigationDrawer(lObjAppCompatActivity, drawerLayout);
    }
}
