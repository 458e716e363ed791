package com.zalsaro.air.util;

import android.util.Log;

/**
 * Debug logger for the air part: silent until enable() is called.
 */
public class AppLogger {

    private static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, "" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, "" + msg);
        }
    }
}
