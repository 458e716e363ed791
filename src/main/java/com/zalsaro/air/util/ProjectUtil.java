package com.zalsaro.air.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.auth0.android.jwt.JWT;
import com.zalsaro.air.Database.AirDatabase;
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
}
