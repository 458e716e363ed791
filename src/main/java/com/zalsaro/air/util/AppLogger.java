package com.zalsaro.air.util;

import android.util.Log;

/**
 * Debug logger for the air part.
 */
public class AppLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
