package com.zalsaro.air.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's details for the air screens, in the "AIR_PREFERENCE" file that the tourism
 * part shares (its SharedPrefrenceAir): keys UserType ("user", "agent" or "guest"), firstName,
 * lastName, email, mobileNo, address1, address2, city, state, country, pinCode, and
 * flightIconPath (where the airline logos are loaded from). setBoolean is the file's IsLoggedIn
 * flag, which the tourism drawer reads to open the flights already logged in.
 */
public class Pref {

    private static final String FILE = "AIR_PREFERENCE";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Never null: a missing key gives "".
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static void setBoolean(Context context, boolean isLoggedIn) {
        preferences(context).edit().putBoolean("IsLoggedIn", isLoggedIn).commit();
    }
}
