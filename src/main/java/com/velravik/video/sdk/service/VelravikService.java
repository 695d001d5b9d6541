/*
 * Keeps the push connection alive while an online, logged-in session exists, and relays incoming
 * push messages as broadcasts to this app's package. onStartCommand starts push through DanaPush
 * once, then arms two 20-second triggers: a java.util.Timer, and a repeating wakeup alarm that
 * sends this service an intent flagged with ACTION_HEART_BIT. Both triggers reach the synchronized
 * heartBit, which sends at most one status check or push restart per interval and stops the
 * service once the session is missing or offline. Alarm ticks also count background time and drop
 * all device connections after more than a minute in background. onDestroy undoes push, timer,
 * alarm and foreground state.
 */
package com.velravik.video.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaDevSession;
import com.velravik.video.jni.DanaPush;
import com.velravik.video.sdk.Velravik;
import com.velravik.video.sdk.async.AsyncTask;
import com.velravik.video.sdk.platform.constant.SessionState;
import com.velravik.video.sdk.platform.constant.ShareActionTypeNew;
import com.velravik.video.sdk.platform.entity.Session;
import com.velravik.video.sdk.platform.entity.ShareMessage;
import com.velravik.video.sdk.utils.DanaLog;
import com.velravik.sdk.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VelravikService extends Service implements PushListener {
    /**
     * 心跳标志
     */
    public static final String ACTION_HEART_BIT = "com.velravik.video.sdk.intent.ACTION_HEARBIT";

    /**
     * Period of both the timer and the wakeup alarm, in milliseconds; heartBit also uses it, less
     * 10 ms, as the minimum spacing between sends.
     */
    private static final long INTERVAL = 20 * 1000;
    /**
     * Background time, in milliseconds, that must be exceeded before device connections are
     * dropped; it is compared with backgroundTime, which grows by INTERVAL on each alarm tick.
     */
    private static final int BACKGROUND_CRITICAL_TIME = 60 * 1000;

    /**
     * elapsedRealtime of the last heartbeat that got past the throttle; because it starts at 0,
     * the first call passes once the device has been up for about 20 seconds.
     */
    private long lastSendTime = 0;
    private PowerManager.WakeLock wakeLock;
    /**
     * Reset to 0 on each full start and printed in the heartbeat log line.
     */
    private int sendTimes = 0;

    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    private TimerTask task;
    private Timer timer;
    /**
     * Set once onStartCommand has fetched a session; a non-null value makes later start commands
     * return early, and heartBit checks it on every tick.
     */
    private Session session;
    private boolean isAppRuningInForeground = true;

    /**
     * Milliseconds of consecutive alarm ticks seen with the app in background; reset to 0 on any
     * foreground tick or after a drop check has fired.
     */
    private int backgroundTime = 0;

    @Override
    public void onCreate() {
        DanaLog.d("VelravikService", "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DanaLog.d("VelravikService", "onStartCommand");

        // Intents from the wakeup alarm carry this extra set to true and only drive one heartbeat
        // tick; they never start push. In a freshly created instance session is still null here,
        // so heartBit stops the service.
        if (intent.getBooleanExtra(ACTION_HEART_BIT, false)) {
            heartBit(true);
            checkAppRunningState();
            replaceRelyConnection();
            return Service.START_REDELIVER_INTENT;
        }

        if (session != null) {
            // 服务已经启动
            return Service.START_REDELIVER_INTENT;
        }

        sendTimes = 0;

        session = Velravik.getSession();
        // 如果获取不到session,结束service
        if (session == null
                || session.getSessionState() != SessionState.ONLINE
                || TextUtils.isEmpty(session.getUsername())
                || TextUtils.isEmpty(session.getPassword())) {
            // session keeps the value fetched above even when a check fails, so a later start
            // command for this instance takes the already-started branch rather than retrying.
            stopSelf();
            DanaLog.w( "Service stopSelf");
            return Service.START_REDELIVER_INTENT;
        }
        startForeground(0,null);
        // The three push calls run in this order inside one Runnable: register the terminal,
        // attach this service as listener so onReceive gets messages, then start.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DanaLog.v( "DanaPush", "Service onStart:push start");
                DanaPush.registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());
                DanaPush.setPushListener(VelravikService.this);
                DanaPush.start();
            }
        });

        // Cancelling before arming keeps one alarm and one timer per instance; the alarm's
        // PendingIntent has the same request code and target each time, so setRepeating with it
        // also replaces an earlier alarm for it.
        stopWakeupAlarm();
        startWakeupAlarm();
        stopTimerTask();
        startTimerTask();

        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        DanaLog.d("VelravikService", "onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        DanaLog.d("VelravikService", "onDestroy");
        // Teardown runs in reverse of setup: push first, then both heartbeat triggers, then the
        // foreground state with its notification removed.
        DanaPush.stop();
        stopTimerTask();
        stopWakeupAlarm();
        stopForeground(true);
        super.onDestroy();
    }

    private void startWakeupAlarm() {

        Intent intent = new Intent(this, VelravikService.class);
        intent.putExtra(ACTION_HEART_BIT, true);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes its extras, keeping
        // the ACTION_HEART_BIT flag on the delivered intent.
        pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        // ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device, so ticks continue
        // while the screen is off; the first fires one INTERVAL from now.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + INTERVAL, INTERVAL,
                pendingIntent);
    }

    private void stopWakeupAlarm() {
        // Both fields are set together by startWakeupAlarm; nulling them after cancel makes a
        // second call do nothing.
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    private void startTimerTask() {

        // Runs on the Timer's own background thread, while alarm ticks arrive through
        // onStartCommand on the main thread; heartBit's synchronization keeps the two apart.
        task = new java.util.TimerTask() {

            @Override
            public void run() {
                heartBit(false);
            }
        };

        timer = new Timer();
        // Fixed-rate scheduling: first run after INTERVAL, then every INTERVAL, with catch-up runs
        // if earlier ones were delayed.
        timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
    }

    private void stopTimerTask() {
        // Timer.cancel discards its scheduled tasks and ends its thread; a cancelled Timer can't
        // be rescheduled, which is why startTimerTask builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void acquireWakeLock() {
        // Creates and acquires only when this service holds none; a partial lock keeps the CPU
        // running but not the screen.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    this.getClass().getName());
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // Releases and forgets the lock so the next acquireWakeLock builds a new one; a lock that
        // is not held is left in place.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Called by the timer (isWakeup false) and the alarm path (true), so the throttle below lets
     * one of them through per window: with calls at 0 ms and 5 ms, only the first sends, since 5 <
     * 19990.
     */
    private synchronized void heartBit(boolean isWakeup) {
        if (session == null
                || session.getSessionState() != SessionState.ONLINE) {
            stopSelf();
            return;
        }

        long nowTime = SystemClock.elapsedRealtime();

        if (nowTime - lastSendTime < (INTERVAL - 10)) {
            return;
        }

        // The wake lock spans the send decision so the CPU stays awake through checkStatus or the
        // hand-off of start.
        acquireWakeLock();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        DanaLog.v( "HeartBit", "SendHeartBit----" + sendTimes + "---->"
                + sdf.format(new Date()) + " ("
                + (isWakeup ? "Wakeup" : "Ordinary") + ")");

        // Recorded before sending, so a send that fails still counts toward the throttle.
        lastSendTime = nowTime;


        // A running push service is only asked to check its status; otherwise start is handed to
        // AsyncTask as on the first start in onStartCommand.
        if (DanaPush.isPushServiceStarted()) {
            DanaLog.v( "DanaPush", "service:checkstatus");
            DanaPush.checkStatus();
        } else {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    DanaLog.v( "DanaPush", "service:start");
                    DanaPush.start();
                }
            });
        }

        releaseWakeLock();

    }

    /**
     * Runs only on alarm ticks, so each background tick adds one INTERVAL: at 20000, 40000 and
     * 60000 ms nothing happens, and the fourth tick, at 80000 > 60000, drops any connections and
     * resets the count.
     */
    private synchronized void checkAppRunningState() {

        isAppRuningInForeground = AppUtil
                .isAppRuningInForeground(getApplicationContext());

        if (!isAppRuningInForeground) {

            // The compound assignment narrows the long INTERVAL to int implicitly.
            backgroundTime += INTERVAL;

            DanaLog.d("VelravikService", "app is in background and backgroundTime is " + backgroundTime);

            if (backgroundTime > BACKGROUND_CRITICAL_TIME) {

                // 应用是否在后台持续1分钟，如果持续一分钟则需要断开所有长连接
                if (DanaDevSession.getConnectCount() > 0) {
                    acquireWakeLock();
                    DanaDevSession.destoryAllConnect();
                    releaseWakeLock();

                    DanaLog.d( "VelravikService", "app is long time in background and destory connections");
                }

                // Reset even when no connection was open, so the next drop needs another full run
                // of background ticks.
                backgroundTime = 0;
            }
        } else {
            backgroundTime = 0;
            DanaLog.d("VelravikService", "app is in foreground");
        }

    }

    private synchronized void replaceRelyConnection() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStartFailure() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean onCheckStatus(boolean connected) {
        // Reports the connection state back unchanged.
        return connected;
    }

    @Override
    public void onOtherLogin() {
    }

    @Override
    public void onReceive(DanaPush.PushMsgInfo pushMsg) {
        Intent intent = new Intent("com.velravik.video.sdk.action.ACTION_PUSH");

        PushMsg msg = new PushMsg();
        // Type 2 is a JSON share message in otherMsgBody; type 3 is broadcast with an empty
        // PushMsg; every other type is copied field by field from danaMsgBody.
        if (pushMsg.msgType == 2) {
            Log.d("danapush", "velravikService msgType = " + pushMsg.msgType);
            // The bytes are decoded with the platform default charset.
            String json = new String(pushMsg.otherMsgBody.bytes);

            try {
                JSONObject obj = new JSONObject(json);
                msg.setPushStyle(pushMsg.msgType);  // 通知推送, 推送 or  分享

                ShareMessage shareMsgEntity = new ShareMessage();
                // Expected shape: top-level create_time, msg_id, msg_type and receiver_id, plus a
                // msg_body object with an int action and string device, receiver and sender
                // fields; any missing key throws JSONException.
                JSONObject msgBodyObj = obj.getJSONObject("msg_body");
                shareMsgEntity.setAction(ShareActionTypeNew.getShareMsgType(msgBodyObj.getInt("action")));
                shareMsgEntity.setDevice_id(msgBodyObj.getString("device_id"));
                shareMsgEntity.setDevice_name(msgBodyObj.getString("device_name"));
                shareMsgEntity.setReceiver_name(msgBodyObj.getString("receiver_name"));
                shareMsgEntity.setSender_id(msgBodyObj.getString("sender_id"));
                shareMsgEntity.setSender_name(msgBodyObj.getString("sender_name"));

                // PushMsgShareSub is an inner class, so it is created through the msg instance it
                // belongs to.
                PushMsg.PushMsgShareSub pushMsgShare = msg.new PushMsgShareSub();
                pushMsgShare.setCreate_time(obj.getString("create_time"));
                pushMsgShare.setMsg_id(obj.getString("msg_id"));
                pushMsgShare.setMsg_type(obj.getInt("msg_type"));
                pushMsgShare.setReceiver_id(obj.getString("receiver_id"));
                pushMsgShare.setShareMsgEntity(shareMsgEntity);

                msg.setPushShareMsg(pushMsgShare);
            } catch (JSONException e) {
                Log.d( "danapush","JSONException : "+e.getMessage());
                e.printStackTrace();
                // A malformed share message is dropped and no broadcast is sent.
                return;
            }

        } else if (pushMsg.msgType != 3) {
            msg.setPushId(pushMsg.danaMsgBody.pushId);
            msg.setDeviceId(pushMsg.danaMsgBody.deviceId);
            msg.setAttPath(pushMsg.danaMsgBody.attPath);
            msg.setAttType(pushMsg.danaMsgBody.attType);
            msg.setAlarmLevel(AlarmLevel
                    .getAlarmLevel(pushMsg.danaMsgBody.alarmLevel));
            msg.setChannel(pushMsg.danaMsgBody.channel);
            msg.setCreateTime(pushMsg.danaMsgBody.occurrenceTime);
            msg.setRecordStartTime(pushMsg.danaMsgBody.startTime);
            msg.setMsgBody(pushMsg.danaMsgBody.body);
            msg.setMsgType(PushMsgType.getMsgType(pushMsg.danaMsgBody.type));
            msg.setAlarmDeviceId(pushMsg.danaMsgBody.alarmRawDeviceId);
            msg.setPushStyle(pushMsg.msgType);  // 通知推送, 推送 or  分享
        }

        // setPackage limits delivery to receivers in this app's own package.
        intent.putExtra("com.velravik.video.sdk.extra.EXTRA_PUSH_MSG", msg);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
