package com.zalsaro.tourism.util;

import android.util.Log;

/**
 * Debug logger for the tourism part: silent until enable() is called.
 */
public class TAppLogger {

    private static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, "" + msg);
        }
    }
}
