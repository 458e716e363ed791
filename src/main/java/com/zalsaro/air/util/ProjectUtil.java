package com.zalsaro.air.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.auth0.android.jwt.JWT;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.navigationdrawer.SliderMenu;

/**
 * Helpers shared by the air screens.
 */
public class ProjectUtil {

    /** The user details a login stores under Pref and a logout clears. */
    public static final String[] USER_KEYS = {"UserType", "firstName", "lastName", "email", "mobileNo",
            "address1", "address2", "city", "state", "country", "pinCode"};

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Replaces whatever the container shows with the fragment; no back stack is kept, Back is
     * routed by ActivityMain.
     */
    public static void replaceFragment(Context context, Fragment fragment, int containerId, EnumAnimation animation) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment).commit();
    }

    /**
     * A session is valid while the stored token decodes and has not expired; a guest's counts.
     */
    public static boolean isValidSession(Context context) {
        String token = new AirDatabase(context).getAuthToken();
        try {
            return !token.isEmpty() && !new JWT(token).isExpired(0);
        } catch (Exception e) {
            AppLogger.e("isValidSession", "" + e);
            return false;
        }
    }

    /**
     * The same check; screenKey names the screen that asks, for the log.
     */
    public static boolean isValidSession(Context context, String screenKey) {
        AppLogger.d("isValidSession", screenKey);
        return isValidSession(context);
    }

    /**
     * Ends the session: the token and the user's details go, the drawer shows a guest again.
     */
    public static void logout(Context context) {
        new AirDatabase(context).removeAuthToken();
        for (String key : USER_KEYS) {
            Pref.setString(context, key, "");
        }
        Pref.setBoolean(context, false);
        SliderMenu.setUserLogin(context);
    }

    /**
     * The server no longer knows the session: OK logs out and opens the login; after it, the
     * screen that asked (lastActiveFragment) shows again.
     */
    public static void showlogoutalert(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.AIR_SESSION_EXPIRED)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(context);
                        replaceFragment(context, new FragmentLogin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    }
                })
                .show();
    }

    /**
     * The booking form was open too long for its fares: OK goes back to the search form.
     */
    public static void showtimeoutalert(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.AIR_SESSION_TIMEOUT)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        replaceFragment(context, new FragmentPlanner(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    }
                })
                .show();
    }

    /**
     * Makes the list as tall as all its rows, so that every row exists inside a scrolling screen.
     */
    public static void updateListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(unspecified, unspecified);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
