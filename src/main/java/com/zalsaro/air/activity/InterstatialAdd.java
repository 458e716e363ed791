package com.zalsaro.air.activity;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the interstitial ad shown after a ticket: no ad service is used, so showing an ad
 * only logs the call (tag "InterstatialAdd").
 */
public class InterstatialAdd {

    public static final String TAG = "InterstatialAdd";

    public void showAd(Activity activity) {
        Log.i(TAG, "Ad shown on " + (activity == null ? "no screen" : activity.getClass().getSimpleName()));
    }
}
