/*
 * Static wrapper around a native push client from the VelravikPush library. registerTerminal
 * passes the app type, the API type and the app's device id. start and stop run the native calls
 * on AsyncTask's executor and record the outcome in a volatile started flag, which stop and
 * checkStatus consult. Native code delivers messages through nativeReceiveMsg, which forwards them
 * to the single PushListener. A self-rescheduling HeartBeatTask cycles the native heartbeat
 * interval through a three-entry table.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.os.AsyncTask;

import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class DanaPush {

  public static final String UNIQUE_ID = "UniqueID";

  private static final String TAG = "DanaPush";

  public static final String VELRAVIK = "Velravik";

  private static final int PUSH_CODE_SUCCESS = 0;

  private static final int PUSH_AUTH_ERR = 1;

  private static final int PUSH_MEM_ERR = 2;

  private static final int PUSH_RECONN_NOTICE = 3;

  private static final int PUSH_LOGIN_LIMIT = 1252;

  private static volatile boolean PUSH_SERVICE_STARTED = false;

  /**
   * 250000 ms, that is 4 min 10 s, applied by start before the native client starts.
   */
  private static volatile long DEFAULT_HEART_BEAT_PERIOD = 4 * 60 * 1000 + 10 * 1000L;

  /**
   * 220000 ms, then 15000 ms twice. count % 3 selects the entry, so the cycle repeats every three
   * heartbeats.
   */
  private static volatile long[] HEART_BEAT_PERIODS = new long[] { 3 * 60 * 1000 + 40 * 1000L,
      15 * 1000L, 15 * 1000L };

  private static volatile Timer heartBeatTimer;

  /**
   * Index into HEART_BEAT_PERIODS; it grows by one on each HeartBeatTask run and is wrapped by
   * safeCount.
   */
  static volatile int count;

  private static PushListener mPushListener;

  static {
    System.loadLibrary("VelravikPush");
  }

  public static PushListener getPushListener() {
    return mPushListener;
  }

  public static boolean isPushServiceStarted() {
    return PUSH_SERVICE_STARTED;
  }

  public static synchronized boolean setPushServiceStarted(boolean pushServiceStarted) {
    LogUtil.d("PushManager", "setPushServiceStarted flag = " + pushServiceStarted);
    return PUSH_SERVICE_STARTED = pushServiceStarted;
  }

  public static synchronized void setPushListener(PushListener pushListener) {
    mPushListener = pushListener;
  }

  public static synchronized void applyHeartBeatPeriod() {
    // The timer is created at most once in this class, so later calls do nothing. The first task
    // fires after HEART_BEAT_PERIODS[count % 3], which is 220000 ms when count is 0.
    if (heartBeatTimer == null) {
      heartBeatTimer = new Timer();
      heartBeatTimer.schedule(new HeartBeatTask(), HEART_BEAT_PERIODS[count % 3]);
    }
  }

  public static synchronized boolean registerTerminal(int appType, int apiType) {
    LogUtil.d("PushManager", "registerTerminal appType = " + appType + ";apitType = " + apiType);
    Context context = ContextUtil.get().getContext();
    // Without a context from ContextUtil nothing is registered and false is returned; otherwise
    // the result is true only for native code 0.
    if (context != null) {
      return nativeSetAppInfo(appType, apiType, PhoneUtil.getAppDid()) == PUSH_CODE_SUCCESS;
    }
    return false;
  }

  public static synchronized void start() {
    // The default interval is set synchronously, before the asynchronous start.
    nativeSetHbInterval(DEFAULT_HEART_BEAT_PERIOD);
    AsyncTask.execute(new Runnable() {
      @Override public void run() {
        // setPushServiceStarted returns the value it stored, so this line both records and tests
        // whether nativeStart returned 0. The listener callbacks run on the AsyncTask background
        // thread, not the caller's thread.
        if (setPushServiceStarted(nativeStart() == PUSH_CODE_SUCCESS)) {
          LogUtil.d("PushPush", "nativeStart called!");
          if (mPushListener != null) {
            mPushListener.onStart();
          }
        } else {
          if (mPushListener != null) {
            mPushListener.onStartFailure();
          }
        }
      }
    });
  }

  public static synchronized void stop() {
    AsyncTask.execute(new Runnable() {
      @Override public void run() {
        // nativeStop and onStop happen only if start had succeeded, but the flag is cleared in
        // every case.
        if (isPushServiceStarted()) {
          nativeStop();
          if (mPushListener != null) {
            mPushListener.onStop();
          }
        }
        setPushServiceStarted(false);
      }
    });
  }

  public static synchronized boolean checkStatus() {
    boolean ret = false;
    boolean isStarted = isPushServiceStarted();
    LogUtil.d("PushManager", "isPushServiceStarted ret = " + isStarted);
    if (isStarted) {
      // With no listener the native check is skipped, and false is returned even when the service
      // is started.
      if (mPushListener != null) {
        ret = nativeCheckStatus() == PUSH_CODE_SUCCESS;
        mPushListener.onCheckStatus(ret);
      }
      LogUtil.d("PushManager", "onCheckStatus ret = " + ret);
    }
    return ret;
  }

  private static void nativeReceiveMsg(int errCode, PushMsgInfo info) {
    // Dispatch holds the monitor of Object.class, so concurrent native deliveries reach the
    // listener one at a time.
    synchronized (Object.class) {
      if (errCode == PUSH_CODE_SUCCESS) {
        if (mPushListener != null) {
          mPushListener.onReceive(info);
        }
      } else if (errCode == PUSH_LOGIN_LIMIT) {
        stop();
      }
    }
  }

  private static native int nativeSetAppInfo(int type, int apiType, String did);

  public static native int nativeSetAccountInfo(String accountId, String accountToken);

  public static native int nativeSetVideoPolicy(String videoPolicy);

  private static native int nativeStart();

  public static native int nativeSetHbInterval(long interval);

  private static native void nativeStop();

  private static native int nativeCheckStatus();

  private static native int nativeLogout();

  private static native int nativeSubMsg(int subAction, List<SubInfo> subList);

  private static native List<SubInfo> nativeGetSubList();

  public static class SubInfo {

    public static final int ACTION_SUB = 1;

    public static final int ACTION_CANCEL_SUB = 2;

    public static final String TOPIC_ALERT = "alert";

    public boolean hasCid;

    public boolean hasPid;

    public boolean hasMsgType;

    public boolean cleanSession;

    public String topic;

    public String cid;

    public String pid;

    public int msgType;

    public int subAction;
  }

  public static class DanaMsgBody {

    public int type;

    public String title;

    public String pushId;

    public String deviceId;

    public int channel;

    public String alarmRawDeviceId;

    public String savePath;

    public int recordFlag;

    public int alarmLevel;

    public int saveSite;

    public long occurrenceTime;

    public long startTime;

    public long timeLen;

    public String body;

    public int attFlag;

    public String attType;

    public String attPath;
  }

  public static class OtherMsgBody {

    public byte[] bytes;

    public int size;
  }

  public static class PushMsgInfo {

    public String msgId;

    public String cid;

    public int msgType;

    public long createTime;

    public String pid;

    public int authType;

    public DanaMsgBody danaMsgBody;

    public OtherMsgBody otherMsgBody;

    public String topic;
  }

  static class HeartBeatTask extends TimerTask {

    @Override public void run() {
      // Trace with count 1: the 15000 ms period is applied natively, the next task is scheduled
      // 15000 ms later on a new Timer, and count becomes 2.
      long period = getHeartBeatPeriod();
      nativeSetHbInterval(period);
      new Timer().schedule(new HeartBeatTask(), period);
      count++;
      safeCount();
    }

    private long getHeartBeatPeriod() {
      return HEART_BEAT_PERIODS[count % 3];
    }

    private void safeCount() {
      // Resets before the next increment would overflow. Integer.MAX_VALUE % 3 is 1, and so is 1 %
      // 3, so the cycle position stays the same.
      if (count == Integer.MAX_VALUE) {
        count = 1;
      }
    }
  }
}
