package com.renlabex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;

public class DATBJobIntentService extends JobIntentService {
    /**
     * Fixed ID shared by every enqueue from this class, so all work goes to one job queue.
     */
    private static int JOB_ID = 1000;

    public static void enqueueWork(Context context){
        Intent intent = new Intent(context, DATBJobIntentService.class);
        enqueueWork(context, DATBJobIntentService.class, JOB_ID, intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        setAlarm();
        // The alarm is set before stopping, so the next start is already scheduled when onDestroy
        // runs.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each time the service is destroyed it signals DATBBackgroundReceiver.
        Intent broadcastIntent = new Intent(this, DATBBackgroundReceiver.class);
        sendBroadcast(broadcastIntent);
    }

    // Schedules this service to start again one second from now.
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setAlarm(){
        Intent intent = new Intent(getApplicationContext(), this.getClass());
        intent.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, so each run must create a new one.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
            alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                    + 1000, pendingIntent);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT){
            alarmService.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                    + 1000, pendingIntent);
        } else {
            // Above M, this call lets the alarm fire during Doze. ELAPSED_REALTIME does not wake a
            // sleeping device.
            alarmService.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                    + 1000, pendingIntent);
        }
    }

}
