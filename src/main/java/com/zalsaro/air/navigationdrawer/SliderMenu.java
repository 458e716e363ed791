package com.zalsaro.air.navigationdrawer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.auth0.android.jwt.JWT;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.Pref;
import com.zalsaro.air.util.ProjectUtil;

import java.util.ArrayList;

/**
 * The air drawer: who is logged in (txtUserId: the user's name, a guest's e-mail, or "Guest"
 * without a session), Home, My bookings and Additional payment (after a login), Web check-in,
 * and Login or Logout. All state is static, as the air host is one.
 */
public class SliderMenu {
    public static TextView txtUserId;
    static ActivityMain mainActivity;
    static DrawerLayout drawerLayout;
    static ListView lvNavDrawer;

    public static void initNavigationDrawer(ActivityMain activity, DrawerLayout drawer) {
        mainActivity = activity;
        drawerLayout = drawer;
        txtUserId = (TextView) activity.findViewById(R.id.TXT_USER_ID);
        lvNavDrawer = (ListView) activity.findViewById(R.id.lv_nav_drawer);
        lvNavDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                // Items are told apart by their text, as the list changes with the login.
                String item = (String) parent.getItemAtPosition(position);
                // My bookings and additional payments
                if (item.equals(mainActivity.getString(R.string.AIR_SIDE_MENU_MY_BOOKINGS))) {
                    openAfterLogin(40);
                    return;
                }
                if (item.equals(mainActivity.getString(R.string.AIR_SIDE_MENU_ADDITIONAL_PAYMENT))) {
                    openAfterLogin(42);
                    return;
                }
                ActivityMain.lastActiveFragment = 1;
                if (item.equals(mainActivity.getString(R.string.AIR_LOGIN))) {
                    ProjectUtil.replaceFragment(mainActivity, new FragmentLogin(), R.id.frame_layout,
                            EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                } else if (item.equals(mainActivity.getString(R.string.AIR_SIDE_MENU_WEB_CHECKIN))) {
                    // Web check-in (screen 92) asks for the login itself
                    mainActivity.openScreen(92);
                } else {
                    if (item.equals(mainActivity.getString(R.string.AIR_SIDE_MENU_LOGOUT))) {
                        ProjectUtil.logout(mainActivity);
                    }
                    ProjectUtil.replaceFragment(mainActivity, new FragmentPlanner(), R.id.frame_layout,
                            EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
            }
        });
        setUserLogin(activity);
    }

    /**
     * Shows who is logged in, and Login or Logout to match.
     */
    public static void setUserLogin(Context context) {
        if (txtUserId == null) {
            return;
        }
        boolean loggedIn = ProjectUtil.isValidSession(context);
        if (!loggedIn) {
            txtUserId.setText(R.string.AIR_GUEST);
        } else if ("GUEST".equals(new JWT(new AirDatabase(context).getAuthToken()).getSubject())) {
            txtUserId.setText(Pref.getString(context, "email"));
        } else {
            txtUserId.setText(Pref.getString(context, "firstName") + " " + Pref.getString(context, "lastName"));
        }
        ArrayList<String> items = new ArrayList<>();
        items.add(context.getString(R.string.AIR_SIDE_MENU_HOME));
        items.add(context.getString(R.string.AIR_SIDE_MENU_MY_BOOKINGS));
        items.add(context.getString(R.string.AIR_SIDE_MENU_ADDITIONAL_PAYMENT));
        items.add(context.getString(R.string.AIR_SIDE_MENU_WEB_CHECKIN));
        items.add(context.getString(loggedIn ? R.string.AIR_SIDE_MENU_LOGOUT : R.string.AIR_LOGIN));
        lvNavDrawer.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_list_item_1, items));
    }

    /**
     * Opens the screen with this number; without a session, the login first, which then opens it.
     */
    static void openAfterLogin(int screen) {
        ActivityMain.lastActiveFragment = screen;
        if (ProjectUtil.isValidSession(mainActivity)) {
            mainActivity.openScreen(screen);
        } else {
            ProjectUtil.replaceFragment(mainActivity, new FragmentLogin(), R.id.frame_layout,
                    EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }
    }
}
