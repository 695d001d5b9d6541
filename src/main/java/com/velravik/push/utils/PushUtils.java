/*
 * Works out which push platforms the device can use, has the server choose among them, and
 * registers a PushDog for the chosen ones. Incoming pushes are routed by the intent's
 * "push_platform" extra. XiaoMi messages are JSON and are parsed into PushMsg or SdkBaseSysMsg
 * first; the other platforms deliver these objects ready-made. Each message produces a PushMsgTAG.
 * Under the PushUtils class lock, the tag is saved and the message broadcast within the app only
 * when no tag with that msg_id exists yet. Later copies from other platforms just add their own
 * tag. The static hw_supported flag is written by HMS connection callbacks and read when the
 * platform list is built.
 */
package com.velravik.push.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.velravik.push.Push;
import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.listener.PushWatcher;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest.PushMsgTAG;
import com.velravik.sdk.platform.result.push.ReportPushMetaDataResult;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.utils.GsonImpl;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.cloud.utils.StringUtils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class PushUtils {
    public static final String INTENT_ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG";
    public static final String INTENT_ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG";
    public static final String INTENT_NEW_MSG = "INTENT_NEW_MSG";
    public static final String EXTRA_MSG = "extra_msg";

    /**
     * Written from HMS callbacks and read on the thread that calls getSupportedPlatform, so
     * volatile makes the callback's write visible there; it starts false.
     */
    static volatile boolean hw_supported;


    /**
     * Builds the platform list offered to the server, in a fixed order: Velravik always, FCM only
     * when google_supported, XiaoMi always, Huawei only if checkHw left hw_supported true.
     */
    public static List<Integer> getSupportedPlatform(Context context, boolean google_supported) {
        List<Integer> supportedPlatform = new ArrayList<>();
        supportedPlatform.add(PushPlatform.Velravik.value());

        if (google_supported) {
            LogUtil.d("dog", "supported google service");
            supportedPlatform.add(PushPlatform.FCM.value());
        }

        supportedPlatform.add(PushPlatform.XiaoMi.value());

        // Runs on every call and blocks for about 300 ms so that the HMS connect result can land
        // in hw_supported before it is read below.
        checkHw(context);

        if (hw_supported) {
            supportedPlatform.add(PushPlatform.Huawei.value());
        }
        return supportedPlatform;
    }

    /**
     * The HMS connect result only reaches hw_supported through the callbacks: connected or
     * suspended sets true, failure sets false.
     */
    public static void checkHw(Context context) {
        HuaweiIdSignInOptions options = new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build();
        HuaweiApiClient client = new HuaweiApiClient.Builder(context).addApi(HuaweiId.SIGN_IN_API, options).addScope(HuaweiId.HUAEWEIID_BASE_SCOPE)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        hw_supported = true;
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        hw_supported = true;
                    }
                }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        hw_supported = false;
                    }
                }).build();
        client.connect();
        // Blocks the calling thread for 300 ms. If no callback has fired by then, hw_supported
        // keeps its previous value (false on first use).
        SystemClock.sleep(300);
    }

    /**
     * Same as the four-argument overload with no callback, so the outcome is only visible in the
     * logs.
     */
    public static void installPush(Context context, String userToken, boolean google_supported) {
        installPush(context, userToken, google_supported, null);
    }

    public static void installPush(final Context context, String userToken, boolean google_supported, final InstallCallback callback) {
        List<Integer> supportedPlatform = getSupportedPlatform(context, google_supported);
        // The server receives the device brand, the user token and the locally supported platform
        // values, and answers with the platform ids to use.
        PushStatusService.getInstance().selectPushPlatform(0, Build.BRAND, userToken, supportedPlatform)
                .subscribe(new Subscriber<SelectPushPlatformResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed platform selection registers nothing; it is reported only
                        // through the optional callback.
                        if (callback != null) {
                            callback.onInstallFailure();
                        }
                    }

                    @Override
                    public void onNext(SelectPushPlatformResult selectPushPlatformResult) {
                        int[] platform = selectPushPlatformResult.getPlatform();
                        LogUtil.d("dog", "SelectPushPlatformResult" + Arrays.toString(platform));
                        // The server's platform array becomes a PushDog with one Push per id.
                        // Registration starts before the success callback runs.
                        buildPushDog(getPushDogBuilder(context, platform)).register();
                        if (callback != null) {
                            callback.onInstallSuccess();
                        }
                    }
                });
    }

    /**
     * Maps each server id through PushPlatform.getPlatform. XiaoMi is the only platform built with
     * an appId and key; every other platform gets a Push with just its platform set.
     */
    public static PushDog.Builder getPushDogBuilder(Context context, int[] platform) {

        PushDog.Builder builder = new PushDog.Builder(context);

        for (int i : platform) {
            PushPlatform pushPlatform = PushPlatform.getPlatform(i);

            if (pushPlatform == PushPlatform.XiaoMi) {
                builder.push(
                        new Push.Builder().platform(PushPlatform.XiaoMi)
                                .appId("YOUR_XIAOMI_APP_ID")
                                .key("YOUR_XIAOMI_APP_KEY")
                                .build()
                );
            } else {
                builder.push(new Push.Builder().platform(pushPlatform).build());
            }

        }
        return builder;
    }

    public static PushDog buildPushDog(PushDog.Builder builder) {
        // The == checks against PushPlatform constants work because an enum extra deserializes
        // back to the same constant. Intents with no or another platform are ignored.
        return builder.watcher(new PushWatcher() {
            @Override
            public void onReceive(Context context, Intent pushIntent) {
                if (pushIntent.getSerializableExtra("push_platform") == PushPlatform.XiaoMi) {
                    // From XiaoMi, only register results and pass-through messages are handled;
                    // other callback methods are dropped.
                    if (StringUtils.isEquals("onReceiveRegisterResult", pushIntent.getStringExtra("method"))) {
                        handleXmRegisterResult(pushIntent);
                    } else if (StringUtils.isEquals("onReceivePassThroughMessage", pushIntent.getStringExtra("method"))) {
                        handleNewMsg(context, pushIntent);
                    }
                } else if (pushIntent.getSerializableExtra("push_platform") == PushPlatform.Velravik) {
                    handleNewMsg(context, pushIntent);
                } else if (pushIntent.getSerializableExtra("push_platform") == PushPlatform.Huawei) {
                    handleNewMsg(context, pushIntent);
                } else if (pushIntent.getSerializableExtra("push_platform") == PushPlatform.FCM) {
                    handleNewMsg(context, pushIntent);
                }
            }
        }).build();
    }


    /**
     * Takes the first command argument as the registration id, or null when there are none. Only a
     * successful "register" command (result code 0) reports that id as push metadata under push_id
     * "MI001"; every other outcome is only logged.
     */
    public static void handleXmRegisterResult(Intent pushIntent) {
        MiPushCommandMessage msg = ((MiPushCommandMessage) pushIntent.getSerializableExtra("msg"));
        String command = msg.getCommand();
        List<String> arguments = msg.getCommandArguments();
        String mRegId = ((arguments != null) && (arguments.size() > 0)) ? arguments.get(0) : null;
        String result;
        if ("register".equals(command)) {
            if (msg.getResultCode() == 0) {
                result = ("register_success" + "\t token:" + mRegId);
                reportPushMetaData("MI001", mRegId);

            } else {
                result = ("register_fail");
            }
        } else {
            result = msg.getReason();
        }
        LogUtil.d("onReceiveRegisterResult", result);
    }

    /**
     * Huawei deliveries are passed on to handleHwMsg.
     */
    private static void handleNewMsg(Context context, Intent pushIntent) {
        LogUtil.d("dog", "handleNewMsg");
        // Velravik and FCM deliver ready-made PushMsg or SdkBaseSysMsg extras, so they share one
        // handler. XiaoMi content has to be parsed from JSON first.
        if (pushIntent.getSerializableExtra("push_platform") == PushPlatform.Velravik ||
                pushIntent.getSerializableExtra("push_platform") == PushPlatform.FCM) {
            handleVelravikAndFCMMsg(context, pushIntent);
        } else if (pushIntent.getSerializableExtra("push_platform") == PushPlatform.XiaoMi) {
            handleXmMsg(context, pushIntent);
        } else if (pushIntent.getSerializableExtra("push_platform") == PushPlatform.Huawei) {
            handleHwMsg(context, pushIntent);
        }

    }

    /**
     * The intent action picks the path: the alarm action goes through filterMsg and the
     * system-message action goes through the inline duplicate check. Any other action does
     * nothing.
     */
    private static void handleVelravikAndFCMMsg(Context context, Intent pushIntent) {
        DbUtils dbUtils = DbUtils.create(context);

        if (INTENT_ACTION_ALARM_MSG.equals(pushIntent.getAction())) {
            PushMsg pushMsg = (PushMsg) pushIntent.getSerializableExtra(EXTRA_MSG);
            // The tag combines the message id, the cached user's token, the constant 2, the
            // delivering platform's value and the message's device id.
            PushMsgTAG pushMsgTAG = new PushMsgTAG(pushMsg.getMsgId(), UserCache.getCache().getUser().getUserToken(), 2,
                    ((PushPlatform) pushIntent.getSerializableExtra("push_platform")).value(), pushMsg.getDeviceId());
            try {
                // A database failure here only skips saving the tag and the broadcast. The receipt
                // report below still runs.
                filterMsg(context, dbUtils, pushMsg, pushMsgTAG);
            } catch (DbException e) {
                e.printStackTrace();
            }

            reportPushReceived(pushMsgTAG, dbUtils);
        } else if (INTENT_ACTION_SYS_MSG.equals(pushIntent.getAction())) {
            SdkBaseSysMsg sysMsg = (SdkBaseSysMsg) pushIntent.getSerializableExtra(EXTRA_MSG);
            PushMsgTAG pushMsgTAG = new PushMsgTAG(sysMsg.msgId, UserCache.getCache().getUser().getUserToken(), 2,
                    ((PushPlatform) pushIntent.getSerializableExtra("push_platform")).value(), "");

            // Uses the same monitor as the static synchronized filterMsg. Within this process, the
            // lookup and the save for one msg_id therefore cannot interleave between two platforms
            // delivering the same message at once.
            synchronized (PushUtils.class) {
            try {
                List<PushMsgTAG> pushMsgTAGS = dbUtils.findAll(Selector.from(PushMsgTAG.class)
                        .where("msg_id", "=", sysMsg.msgId));
                // First arrival of this msg_id: save its tag and broadcast the system message.
                if (pushMsgTAGS == null || pushMsgTAGS.size() == 0) {
                    LogUtil.d("dog", "save msg tag");
                    dbUtils.save(pushMsgTAG);
                    notifySysMsg(context, sysMsg);

                } else {
                    // Later copies are never broadcast. A tag is added only if this platform has
                    // not recorded the id yet. For example, an id arriving via FCM and then via
                    // XiaoMi stores two tags and broadcasts once, and a second FCM copy stores
                    // nothing.
                    boolean isSameTag = false;
                    for (PushMsgTAG tag : pushMsgTAGS) {
                        if (StringUtils.isEquals(pushMsgTAG.getReceived_platform(), tag.getReceived_platform())) {
                            isSameTag = true;
                            break;
                        }
                    }
                    if (!isSameTag) {
                        dbUtils.save(pushMsgTAG);
                    }
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
            }

            // Reported after each delivery, whether or not it was a duplicate.
            reportPushReceived(pushMsgTAG, dbUtils);
        }
    }

    private static void handleXmMsg(Context context, Intent pushIntent) {
        MiPushMessage msg = (MiPushMessage) pushIntent.getSerializableExtra("msg");

        LogUtil.d("dog", msg.getContent());
        // Gson returns JSON numbers in an untyped Map as Double. That is why each number below is
        // cast to double and then narrowed, for example 2.0 becoming 2.
        Map<String, Object> result = GsonImpl.get().toObject(msg.getContent(), Map.class);

        int msg_type = (int) ((double) result.get("msg_type"));

        DbUtils dbUtils = DbUtils.create(context);


        // Types 2 and 3 take this branch; any other msg_type is treated as an alarm message in the
        // else branch.
        if (msg_type == 2 || msg_type == 3) {
            // msg_type 3 is ignored
            if (msg_type == 2) {
                SdkBaseSysMsg sysMsg = new SdkBaseSysMsg();

                Map<String, Object> msg_body = (Map<String,Object>)result.get("msg_body");
                sysMsg.createTime = (long) ((double) result.get("create_time"));
                sysMsg.msgId = (String) result.get("msg_id");

                // The system message type comes from alert_type inside msg_body, not from the
                // outer msg_type.
                sysMsg.msgType = SdkSysMsgType.type((int) ((double) msg_body.get("alert_type")));

                PushMsgTAG pushMsgTAG = new PushMsgTAG(sysMsg.msgId, UserCache.getCache().getUser().getUserToken(), 2,
                        ((PushPlatform) pushIntent.getSerializableExtra("push_platform")).value(),
                        (String)msg_body.get("alert_device_id"));

                // Same check-then-save under the PushUtils class lock as the system-message path
                // in handleVelravikAndFCMMsg, so the same message arriving on several platforms is
                // broadcast once.
                synchronized (PushUtils.class) {
                try {
                    List<PushMsgTAG> pushMsgTAGS = dbUtils.findAll(Selector.from(PushMsgTAG.class)
                            .where("msg_id", "=", sysMsg.msgId));
                    if (pushMsgTAGS == null || pushMsgTAGS.size() == 0) {
                        LogUtil.d("dog", "save msg tag");
                        dbUtils.save(pushMsgTAG);

                        notifySysMsg(context, sysMsg);

                    } else {
                        boolean isSameTag = false;
                        for (PushMsgTAG tag : pushMsgTAGS) {
                            if (StringUtils.isEquals(pushMsgTAG.getReceived_platform(), tag.getReceived_platform())) {
                                isSameTag = true;
                                break;
                            }
                        }
                        if (!isSameTag) {
                            dbUtils.save(pushMsgTAG);
                        }
                    }

                } catch (DbException e) {
                    e.printStackTrace();
                    LogUtil.d("dog", "save failure");
                }
                }
                reportPushReceived(pushMsgTAG, dbUtils);

            }

        } else {
            // Builds the PushMsg field by field from the JSON. receiver_id becomes the push id,
            // and msg_body is re-serialized to a JSON string. alert_device_id fills both the alarm
            // device id and the device id.
            PushMsg pushMsg = new PushMsg();

            pushMsg.setPushId((String) result.get("receiver_id"));
            pushMsg.setMsgId((String) result.get("msg_id"));

            Map<String, Object> msg_body = (Map<String, Object>) result.get("msg_body");
            pushMsg.setMsgBody(GsonImpl.get().toJson(msg_body));

            pushMsg.setMsgType(PushMsgType.getMsgType((int) ((double) msg_body.get("alert_type"))));
            pushMsg.setAlarmDeviceId((String) msg_body.get("alert_device_id"));
            pushMsg.setDeviceId((String) msg_body.get("alert_device_id"));
            pushMsg.setCreateTime((long) ((double) result.get("create_time")));

            PushMsgTAG pushMsgTAG = new PushMsgTAG(pushMsg.getMsgId(), UserCache.getCache().getUser().getUserToken(), 2,
                    ((PushPlatform) pushIntent.getSerializableExtra("push_platform")).value(), pushMsg.getDeviceId());
            try {
                // Any DbException is logged and the receipt is still reported below.
                filterMsg(context, dbUtils, pushMsg, pushMsgTAG);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtil.d("dog", "save failure");
            }
            reportPushReceived(pushMsgTAG, dbUtils);
        }

    }

    /**
     * synchronized 避免同一消息不同平台同时上报,导致消息重复通知
     */
    private static synchronized void filterMsg(Context context, DbUtils dbUtils, PushMsg pushMsg, PushMsgTAG pushMsgTAG) throws DbException {
        // Loads every tag for this msg_id across all platforms. The list's emptiness decides
        // whether to broadcast, and its received_platform values decide whether to store another
        // tag.
        List<PushMsgTAG> pushMsgTAGS = dbUtils.findAll(Selector.from(PushMsgTAG.class)
                .where("msg_id", "=", pushMsg.getMsgId()));
        if (pushMsgTAGS == null || pushMsgTAGS.size() == 0) {
            LogUtil.d("dog", "save msg tag");
            dbUtils.save(pushMsgTAG);
            // Only the first tag stored for a msg_id leads to a broadcast.
            notifyAlarmMsg(context, pushMsg);

        } else {
            boolean isSameTag = false;
            for (PushMsgTAG tag : pushMsgTAGS) {
                if (StringUtils.isEquals(pushMsgTAG.getReceived_platform(), tag.getReceived_platform())) {
                    isSameTag = true;
                    break;
                }
            }
            if (!isSameTag) {
                dbUtils.save(pushMsgTAG);
            }
        }
    }

    private static void notifyAlarmMsg(Context context, PushMsg pushMsg) {
        // Uses an action distinct from INTENT_ACTION_ALARM_MSG, which is the action
        // handleVelravikAndFCMMsg checks on incoming intents. setPackage limits delivery to
        // receivers in this app's own package.
        Intent intent = new Intent("com.velravik.video.sdk.intent.ACTION_ALARM_MSG_2");
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, pushMsg);
        context.sendBroadcast(intent);
    }

    private static void notifySysMsg(Context context, SdkBaseSysMsg sysMsg){
        // Same pattern as notifyAlarmMsg, with a separate action for system messages.
        Intent intent = new Intent("com.velravik.video.sdk.intent.ACTION_SYS_MSG_2");
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, sysMsg);
        context.sendBroadcast(intent);
    }

    /**
     * Sends a single metadata entry pairing push_id with app_did. The success result is only
     * logged, and errors are dropped in the empty onError.
     */
    public static void reportPushMetaData(final String push_id, String appDid) {
        List<Map<String, String>> pushMetas = new ArrayList<>();
        Map<String, String> meta = new HashMap<>();
        meta.put("push_id", push_id);
        meta.put("app_did", appDid);
        pushMetas.add(meta);
        PushStatusService.getInstance().reportPushMetaData(1, pushMetas)
                .subscribe(new Subscriber<ReportPushMetaDataResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ReportPushMetaDataResult reportPushMetaDataResult) {
                        LogUtil.d("ReportPushMetaDataResult", "push_id:"
                                + push_id + reportPushMetaDataResult.getReportedResult());
                    }
                });
    }

    private static void handleHwMsg(Context context, Intent pushIntent) {
    }

    /**
     * Called with the tag just built after each handled alarm or system delivery, including
     * duplicates.
     */
    public static void reportPushReceived(PushMsgTAG pushMsgTAG, DbUtils dbUtils) {
    }

    /**
     * installPush calls onInstallFailure from the service's onError. It calls onInstallSuccess
     * from onNext, after the PushDog has been registered.
     */
    public static interface InstallCallback {
        void onInstallFailure();

        void onInstallSuccess();
    }

}
