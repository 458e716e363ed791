package com.zalsaro.air.header;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.navigationdrawer.SliderMenu;

/**
 * Static holder for the toolbar and drawer of the air host. Every other method here needs
 * createHeader to have run first. The ActivityMain arguments are not read (one screen passes
 * null): the views come from the activity createHeader was given.
 */
public class AirHeader {
    public static DrawerLayout drawerLayout;
    static ActionBarDrawerToggle actionBarDrawerToggle;
    static Toolbar toolBar;
    static ActivityMain mainActivity;

    /**
     * Must run after setContentView.
     */
    public static void createHeader(ActivityMain activity) {
        mainActivity = activity;
        toolBar = (Toolbar) activity.findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        SliderMenu.initNavigationDrawer(activity, drawerLayout);
        activity.setSupportActionBar(toolBar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBarDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolBar,
                R.string.AIR_DRAWER_OPEN, R.string.AIR_DRAWER_CLOSE);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Hiding the indicator also locks the drawer closed, so it can't be swiped open.
     */
    public static void showDrawerToggleAndToolbar(boolean showDrawerAndToggle, boolean showToolbar) {
        actionBarDrawerToggle.setDrawerIndicatorEnabled(showDrawerAndToggle);
        drawerLayout.setDrawerLockMode(showDrawerAndToggle ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
    }

    public static void showRecentSearchIcon(boolean isVisible) {
        mainActivity.findViewById(R.id.RECENT_SEARCH).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A normal header shows the title text; otherwise the title is hidden.
     */
    public static void showHeaderText(ActivityMain activity, boolean isNormalHeader, String normalHeaderText) {
        TextView title = (TextView) mainActivity.findViewById(R.id.toolbar_title);
        title.setVisibility(isNormalHeader ? View.VISIBLE : View.GONE);
        title.setText(normalHeaderText);
    }

    /**
     * The header of a step inside a flow: the toolbar with the step's title and no drawer.
     */
    public static void showFareQuoteHeader(ActivityMain activity, String headerText) {
        showDrawerToggleAndToolbar(false, true);
        showHeaderText(activity, true, headerText);
    }
}
