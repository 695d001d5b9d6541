/*
 * Background service that, once created, schedules a repeating wakeup alarm every two seconds.
 * Each alarm restarts the service with a check flag set. On each flagged start it asks AppUtil
 * whether the app is in the foreground and adds up the time spent in the background. The alarm is
 * set in onCreate and cancelled in onDestroy.
 */
package com.velravik.sdk.protect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import com.velravik.sdk.utils.AppUtil;
import com.velravik.cloud.utils.LogUtil;

public class ProtectService extends Service {

    private final static String TAG = ProtectService.class.getSimpleName();

    /**
     * Two seconds, used both as the alarm period and as the amount added to backgroundTime on each
     * background check.
     */
    private static final long INTERVAL = 1000 * 2;
    /**
     * Boolean extra key; only intents built by startProtectCheckAlarm carry it, so a plain
     * startService call skips the foreground check.
     */
    private static final String ACTION_PROTECT_CHECK = "action_push_check";
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private PowerManager.WakeLock wakeLock;
    /**
     * Milliseconds counted in the background; it goes back to zero whenever a check finds the app
     * in the foreground.
     */
    private long backgroundTime;

    public static void startService(Context context) {
        Intent intent = new Intent(context, ProtectService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startProtectCheckAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            LogUtil.d(TAG, "onStartCommand intent");
        }

        if (intent != null && intent.getBooleanExtra(ACTION_PROTECT_CHECK, false)) {
            checkAppBackgroundStatus();
        }

        // START_STICKY_COMPATIBILITY lets the system restart the service after it is killed,
        // possibly with a null intent, which is why intent is null-checked above.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProtectCheckAlarm();
    }

    private void startProtectCheckAlarm() {
        Intent intent = new Intent(this, ProtectService.class);
        intent.putExtra(ACTION_PROTECT_CHECK, true);
        // The same intent and request code (0) yield a matching PendingIntent, so the cancel below
        // removes any alarm set earlier before the new one is scheduled.
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
        // ELAPSED_REALTIME_WAKEUP fires even while the device sleeps; the first fire comes one
        // INTERVAL from now.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL,
                pendingIntent);
    }

    /**
     * Nulling both fields turns a second call into a no-op.
     */
    private void stopProtectCheckAlarm() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    private void acquireWakeLock() {
        // Guarded so that repeated calls hold at most one lock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void checkAppBackgroundStatus() {
        boolean isForeground = AppUtil.isAppRuningInForeground(this);

        if (!isForeground) {
            // Example: three background checks in a row give 2000, 4000 and then 6000.
            backgroundTime = backgroundTime + INTERVAL;
            LogUtil.d(TAG, "in background time = " + backgroundTime);
            if (backgroundTime > 20) {
                LogUtil.d(TAG, "close all background");
            }
        } else {
            backgroundTime = 0;
            LogUtil.d(TAG, "in Foreground");
        }
    }

}
