package com.zalsaro.air;

import android.app.Application;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application (the manifest names it): the request queue of the air server calls, and
 * trackScreenView, a stand-in for screen analytics that only logs the screen's name (no analytics
 * service is used).
 */
public class AppController extends Application {

    public static final String TAG = "AppController";

    private static AppController mInstance;

    /** The chosen flight's carrier books through a GDS (its last names need two letters). */
    public static boolean GDS;
    /** Books in two steps (passengers first, then meals and baggage); off: one booking request. */
    public static boolean V2flag;
    /** The deal code applied on the fare quote (a VoucherDTOCoupons), or null. */
    public static Object voucherDto;
    /** A bank offer applied on the fare quote, or null, and its index. */
    public static Object bankDiscountsData;
    public static int bankDiscountsDataSelectedIndex = -1;
    /** The code of the deal applied on the fare quote, or "". */
    public static String isDealCodeApplied = "";
    /** Whether the fare quote asked for the login: web check-in clears it before its own (no screen reads it). */
    public static boolean isComingFromFareQuote;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "Screen view: " + screenName);
    }
}
