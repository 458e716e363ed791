package com.renlabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Signalled by DATBJobIntentService each time it is destroyed: enqueues its work again.
 */
public class DATBBackgroundReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DATBJobIntentService.enqueueWork(context);
    }
}
