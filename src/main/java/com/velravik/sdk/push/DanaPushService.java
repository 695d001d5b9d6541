/*
 * Long-running service that keeps the native push connection alive and turns incoming pushes into
 * broadcasts limited to this package. onCreate and onStartCommand wire the singleton
 * DanaPushManager to this service as its push listener and DNS result callback. A repeating
 * 20-minute alarm restarts the service so that onStartCommand re-checks the push state. Native
 * callbacks drive start retries, shutdown when the account logs in elsewhere, and message
 * handling; onReceive builds PushMsg, share or pay system messages, or raw payload strings. A DNS
 * result carrying a video-policy entry also restarts push unless the service has been destroyed.
 */
package com.velravik.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.video.jni.DanaPush;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class DanaPushService extends Service implements DnsManager.DnsResultCallback,
        PushListener {
    private static final String TAG = "DanaPushService";

    private DanaPushManager mDanaPushManager;
    private DanaPermission mDanaPermission;

    // restart push in service
    private static final long INTERVAL = 1000 * 60 * 20;
    /**
     * Static, so the count is shared by all instances; it counts start failures and is reset by
     * onStart and onStop.
     */
    private static volatile int retryStartTimes = 0;
    /**
     * Combined with the check in onStartFailure, this allows at most five retries until a start or
     * stop resets the count.
     */
    private final int MAX_START_TIMES = 5;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    private PowerManager.WakeLock wakeLock;

    /**
     * Set in onDestroy so that a late DNS callback cannot restart push after the service is gone.
     */
    private volatile boolean mDestroyed = false;

    public static final String ACTION_PUSH_CHECK = "com.velravik.video.sdk.intent.ACTION_PUSH_CHECK";

    public static void startService(Context context) {
        Intent startPushServiceIntent = new Intent(context, DanaPushService.class);
        context.startService(startPushServiceIntent);
    }

    public static void stopService(Context context) {
        Intent stopPushServiceIntent = new Intent(context, DanaPushService.class);
        context.stopService(stopPushServiceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preparePushManager();

        startCheckPushStateAlarm();

        LogUtil.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // preparePushManager does its wiring only once, so calling it again after onCreate changes
        // nothing.
        preparePushManager();

        startPushService();
        Log.e(TAG, "onStartCommand，START_STICKY_COMPATIBILITY flags");
        return START_STICKY_COMPATIBILITY;
    }

    private void preparePushManager() {

        // A non-null mDanaPushManager marks the wiring as done, so the listener and DNS callback
        // are registered once per service instance.
        if (mDanaPushManager == null) {
            mDanaPushManager = DanaPushManager.getInstance();
            mDanaPushManager.setPushListener(this);
            DnsManager.getInstance().addDnsResultCallback(this);
        }
    }

    /**
     * A partial wake lock keeps the CPU awake while start runs its checks and native calls; it is
     * released as soon as start returns.
     */
    private void dirtyWakeupPushService() {
        acquireWakeLock();

        mDanaPushManager.start();

        releaseWakeLock();
    }

    private void startPushService() {
        startForeground(0, null);

        // Three cases: running and healthy does nothing; running but failing checkStatus stops
        // push and restarts it 2 seconds later; not running starts it now.
        if (mDanaPushManager.isPushServiceStarted()) {
            if (!mDanaPushManager.checkStatus()) {
                mDanaPushManager.stop();

                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        dirtyWakeupPushService();
                    }
                };

                // One-shot: after 2000 ms, dirtyWakeupPushService runs on the Timer's own thread.
                timer.schedule(task, 2000);
            }
        } else {
            dirtyWakeupPushService();
        }

        // InnerService uses its start to call setForeground with the keep-alive service and then
        // stop itself.
        Intent intent = new Intent(this, InnerService.class);
        startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * Sends only the first tag of the list, so the list must not be empty. On success that tag is
     * removed from the list, and its database row, matched by msg id and received platform, has
     * its reported count raised by one. On error only the message is logged and the list is left
     * unchanged.
     */
    public void reportPushReceived(final List<ReportPushReceivedRequest.PushMsgTAG> pushMsgTAGList, final DbUtils db) {
        LogUtil.d("dog", "reportPushReceived...");
        PushStatusService.getInstance().reportPushReceived(0x3, pushMsgTAGList.get(0))
                .subscribe(new Observer<ReportPushReceivedResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("dog", e.getMessage());
                    }

                    @Override
                    public void onNext(ReportPushReceivedResult reportPushReceivedResult) {
                        LogUtil.d("dog", "reportPushReceived success");
                        //移除list中第一个元素,
                        //更新这个元素的reported数
                        ReportPushReceivedRequest.PushMsgTAG pushMsgTAG = pushMsgTAGList.remove(0);
                        try {
                            ReportPushReceivedRequest.PushMsgTAG tag = db.findFirst(Selector.from(ReportPushReceivedRequest.PushMsgTAG.class)
                                    .where("msg_id", "=", pushMsgTAG.getMsg_id())
                                    .and("received_platform", "=", pushMsgTAG.getReceived_platform())
                            );
                            // findFirst gives null when no row matches, and then nothing is
                            // updated.
                            if (tag != null) {
                                tag.setReported(tag.getReported() + 1);
                                db.update(tag);
                            }

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startCheckPushStateAlarm() {
        // The intent has no extras, so each alarm arrives as a plain onStartCommand that runs
        // startPushService again.
        pendingIntent = PendingIntent.getService(this, 0, new Intent(this,
                DanaPushService.class), 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Cancelling the matching PendingIntent (same intent, request code 0) first replaces any
        // earlier alarm instead of adding a second one.
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }

    private void stopCheckPushStateAlarm() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    /**
     * synchronized because dirtyWakeupPushService may run on the main thread and on a Timer
     * thread; the null check keeps at most one lock held.
     */
    private synchronized void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    this.getClass().getName());
            wakeLock.acquire();
        }
    }

    private synchronized void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before push is stopped, so onResult ignores DNS results from this point on.
        mDestroyed = true;
        DnsManager.getInstance().removeDnsResultCallback(this);
        stopCheckPushStateAlarm();

        DanaPushManager.getInstance().stop();

        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    public void onStart() {
        LogUtil.d("PushManager", "onStart success");

        // A successful start clears the retry count.
        retryStartTimes = 0;
    }

    @Override
    public void onStartFailure() {

        LogUtil.d("PushManager", "onStartFailure");

        // Each retry first sleeps one second on the calling thread. Example: after five failures
        // in a row the count is 5, and later failures are only logged until onStart or onStop
        // resets it.
        if (retryStartTimes < MAX_START_TIMES) {
            SystemClock.sleep(1000);
            startPushService();
            retryStartTimes++;
        }
    }

    @Override
    public void onStop() {
        LogUtil.d("PushManager", "onStop");

        retryStartTimes = 0;
    }

    @Override
    public void onReceive(DanaPush.PushMsgInfo msg) {
        LogUtil.d("PushManager", "onReceive");

        // Other types are device pushes read from danaMsgBody; type 2 carries a JSON payload in
        // otherMsgBody; type 3 gets no further handling here.
        if (msg.msgType != 2 && msg.msgType != 3) {
            Log.e("PushMessage", "deviceId:" + msg.danaMsgBody.deviceId +
                    ",pushId:" + msg.danaMsgBody.pushId + ",msgId:" + msg.msgId);
            PushMsg data = new PushMsg();
            data.setPushId(msg.danaMsgBody.pushId);
            data.setMsgId(msg.msgId);
            data.setDeviceId(msg.danaMsgBody.deviceId);
            data.setAttPath(msg.danaMsgBody.attPath);
            data.setAttType(msg.danaMsgBody.attType);
            data.setAlarmLevel(AlarmLevel.getAlarmLevel(msg.danaMsgBody.alarmLevel));
            data.setChannel(msg.danaMsgBody.channel);
            data.setCreateTime(msg.danaMsgBody.occurrenceTime);
            data.setRecordStartTime(msg.danaMsgBody.startTime);
            data.setMsgBody(msg.danaMsgBody.body);
            data.setMsgType(PushMsgType.getMsgType(msg.danaMsgBody.type));
            data.setAlarmDeviceId(msg.danaMsgBody.alarmRawDeviceId);

            handleReceivedPushMsg(data);
            return;
        }

        if (msg.msgType == 2) {

            LogUtil.d("PushManager", "velravikService msgType = "
                    + msg.msgType);

            // Decoded with the platform default charset.
            String payload = new String(msg.otherMsgBody.bytes);

            try {
                JSONObject json = new JSONObject(payload);

                // A missing msg_type gives -1, and the whole payload is then forwarded as a
                // transparent message.
                int msgType = json.optInt("msg_type", -1);

                LogUtil.d("PushManager", "msgType msgType = " + msgType);

                if (msgType == -1) {
                    handleTransparentMsg(payload);
                } else if (msgType == 1) {
                    SdkShareSysMsg data;
                    data = new SdkShareSysMsg();

                    JSONObject body = json.getJSONObject("msg_body");
                    data.msgId = json.getString("msg_id");
                    data.createTime = json.getLong("create_time");
                    data.msgType = SdkSysMsgType.type(msgType);
                    data.status = SdkSysMsgHandleStatus.UNHANDLED;

                    data.deviceId = body.getString("device_id");
                    data.deviceName = body.getString("device_name");
                    data.senderId = body.getString("sender_id");
                    data.senderName = body.getString("sender_name");
                    data.receiverName = body.getString("receiver_name");
                    data.shareType = ShareActionType.type(body.getInt("action"));

                    handleReceivedSysMsg(data);
                } else if (msgType == 2 ||
                        msgType == 3 ||
                        msgType == 4 ||
                        msgType == 5) {
                    // Types 2 to 5 all read plan_name. Type 2 adds device name, pay day and trial
                    // length, plus the unit only when the length is above 0. Types 3 and 4 add
                    // device name, and type 5 adds card number and money. Any other msg_type value
                    // is dropped without a broadcast.
                    SdkPaySysMsg data;
                    data = new SdkPaySysMsg();

                    JSONObject body = json.getJSONObject("msg_body");
                    data.msgId = json.getString("msg_id");
                    data.createTime = json.getLong("create_time");
                    data.msgType = SdkSysMsgType.type(msgType);
                    data.serviceName = body.getString("plan_name");
                    if (msgType == 2) {
                        data.deviceName = body.getString("device_name");
                        data.payDay = body.getString("pay_day");
                        data.trailTimeSize = body.getInt("trial_duration");
                        if (data.trailTimeSize > 0) {
                            data.trailTimeUnit = body.getString("trial_duration_unit");
                        }
                    }
                    if (msgType == 3
                            || msgType == 4) {
                        data.deviceName = body.getString("device_name");
                    }
                    if (msgType == 5) {
                        data.cardNumber = body.getString("card_number");
                        data.money = body.getString("money");
                    }

                    handleReceivedSysMsg(data);
                }
            } catch (JSONException e) {
                // On a parse error the raw payload still reaches listeners through the transparent
                // path.
                Log.d("PushManager", "JSONException : " + e.getMessage());

                handleTransparentMsg(payload);

                e.printStackTrace();
            }
        }

    }

    public void handleReceivedPushMsg(PushMsg data) {

        Intent intent = new Intent(DanaPushManager.ACTION_ALARM_MSG);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra(DanaPushManager.EXTRA_MSG, data);
        sendBroadcast(intent);
    }

    public void handleReceivedSysMsg(SdkBaseSysMsg data) {
        Intent intent = new Intent(DanaPushManager.ACTION_SYS_MSG);
        intent.setPackage(getPackageName());
        intent.putExtra(DanaPushManager.EXTRA_MSG, data);
        sendBroadcast(intent);
    }

    public void handleTransparentMsg(String msg) {

        Intent intent = new Intent(DanaPushManager.ACTION_TRANSPARENT_MSG);
        intent.setPackage(getPackageName());
        // Carries the raw payload string, not a parsed object.
        intent.putExtra(DanaPushManager.EXTRA_MSG, msg);
        Log.d("handleTransparentMsg", msg);
        sendBroadcast(intent);

    }

    @Override
    public void onResult(Map<String, String> dnsMap) {
        // Nothing happens after destruction or when no map is given.
        if (dnsMap == null || mDestroyed) {
            return;
        }

        String policy = dnsMap.get("video-policy.ictun.com");
        // Without the video-policy entry push is not restarted; with it, startPushService runs and
        // the manager's start compares the new policy with the remembered one.
        if (policy == null) {
            return;
        }
        startPushService();
    }

    /**
     * 不断检测是否在线
     */
    @Override
    public boolean onCheckStatus(boolean connected) {
        // Hands the connection flag back to the native side unchanged.
        return connected;
    }

    /**
     * 账号在另一个设备上登录处理
     */
    @Override
    public void onOtherLogin() {
        // Stopping the service leads to onDestroy, which stops native push and cancels the check
        // alarm.
        stopSelf();
    }

    /**
     * 设置为前台service
     *
     */
    public static class InnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // On API 18 and up, this puts the keep-alive service held by the manager into the
            // foreground, then gives this service the same id and stops it. If no keep-alive
            // service was set, nothing happens and this service keeps running.
            DanaPushManager danaPushManager = DanaPushManager.getInstance();
            danaPushManager.setForeground(danaPushManager.getKeepAliveService(), InnerService.this);
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
