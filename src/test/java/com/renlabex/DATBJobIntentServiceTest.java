package com.renlabex;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;

import com.zalsaro.tourism.main.TSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DATBJobIntentServiceTest {

    private static String pendingService(JobScheduler scheduler) {
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        return jobs.get(0).getService().getClassName();
    }

    @Test
    public void startEnqueuesTheJobAndEachRunArmsItsAlarmAndEnqueuesItAgain() throws Exception {
        // JobIntentService keeps each service's enqueuer, with the JobScheduler of the first
        // application it saw, in a static map; Robolectric makes a new application for each test.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        Robolectric.buildActivity(TSplashActivity.class).setup();
        assertEquals(DATBJobIntentService.class.getName(), pendingService(scheduler));

        // The job scheduler takes the job, runs its work, and unbinds the service when it is done.
        scheduler.cancelAll();
        ServiceController<DATBJobIntentService> service =
                Robolectric.buildService(DATBJobIntentService.class).create();
        service.get().onHandleWork(new Intent());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // onDestroy's broadcast reached DATBBackgroundReceiver, which enqueued the work again.
        assertEquals(DATBJobIntentService.class.getName(), pendingService(scheduler));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 1000, alarm.getTriggerAtMs());
        assertTrue(alarm.isAllowWhileIdle());
        // One second later the alarm starts the service again.
        alarms.fireAlarm(alarm);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DATBJobIntentService.class.getName(), started.getComponent().getClassName());
    }
}
