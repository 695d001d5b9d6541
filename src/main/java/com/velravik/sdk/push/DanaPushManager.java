/*
 * Singleton front end for the native push layer. It forwards listener, start, stop, register and
 * status calls. It also remembers the account token, password and video policy last handed to the
 * native side. start compares those values with the current logged-in user and the DNS
 * video-policy entry. When they differ, it stops a running service, sends the new values down and
 * restarts; otherwise it starts only if push is not already running. It also holds a keep-alive
 * service reference and can put services into the foreground with a blank notification.
 */
package com.velravik.sdk.push;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.video.jni.DanaPush;

import java.util.Map;

public class DanaPushManager {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DanaPushManager instance;
    private Service pushService;

    /**
     * mUserId, mUserPass and mVideoPolicy hold the values resetArgs last sent to native code. They
     * start null, so the first start with a logged-in user always finds a mismatch.
     */
    private String mUserId;
    private String mUserPass;
    private String mVideoPolicy;
    private String mAccount;

    private DanaPushManager() {
    }

    public static DanaPushManager getInstance() {
        if (instance == null) {
            synchronized (DanaPushManager.class) {
                if (instance == null) {
                    instance = new DanaPushManager();
                }
            }
        }
        return instance;
    }

    public void setPushListener(PushListener listener) {
        DanaPush.setPushListener(listener);
    }

    public void start() {
        // 判断帐号状态是否已经改变
        boolean argsEquals = checkArgsEquals();

        // 需要重新设置Push参数并且启动push服务
        if (!argsEquals) {
            // 如果已经启动，要先执行stop
            if (isPushServiceStarted()) {
                // Stopped first so that the native service restarts with the new account and
                // policy values.
                DanaPush.stop();
            }

            // Order matters here: values are set on the native side, then the terminal is
            // registered, and only then is push started.
            resetArgs();

            // Registration runs again before every start, using the app and API type held by
            // DanaPermission.
            registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());

            DanaPush.start();
        } else {
            // 参数没有改变，还没启动Push服务，直接启动
            if (!isPushServiceStarted()) {
                registerTerminal(DanaPermission.getInstance().getAppType(), DanaPermission.getInstance().getApiType());

                DanaPush.start();
            }
        }

    }

    public void stop() {
        DanaPush.stop();

        LogUtil.d("PushManager", "push stop");
    }

    public boolean registerTerminal(int appType, int apiType) {
        return DanaPush.registerTerminal(appType, apiType);
    }

    public boolean isPushServiceStarted() {
        boolean ret = DanaPush.isPushServiceStarted();

        LogUtil.d("PushManager", "isPushServiceStarted ret = " + ret);

        return ret;
    }

    public boolean checkStatus() {
        boolean ret = DanaPush.checkStatus();

        LogUtil.d("PushManager", "checkStatus ret = " + ret);

        return ret;
    }

    /**
     * 检查userId和userPass，videoPolicy是否与正在使用的相一致
     */
    private boolean checkArgsEquals() {
        // With no logged-in user this block is skipped, and only the video policy can cause a
        // mismatch.
        User curUser = UserCache.getCache().getLastestLoginUser();
        if (curUser != null && curUser.isLogin()) {
            String userId = curUser.getUserToken();
            String userPass = curUser.getPassword();

            // equals is called on the token and password, so these must not be null; a null
            // remembered value simply compares unequal.
            if (!userId.equals(getUserId()) || !userPass.equals(getUserPass())) {
                LogUtil.d("PushManager", "checkArgsEquals userId and pass ,ret = false");
                return false;
            }
        }

        Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();

        if (null != dnsResult) {
            String videoPolicy = dnsResult.get("video-policy.ictun.com");

            // A missing policy entry does not count as a change. Example: the remembered policy is
            // null and DNS now gives a value, so this returns false and start resets the
            // arguments.
            if (null != videoPolicy && !videoPolicy.equals(getVideoPolicy())) {
                LogUtil.d("PushManager", "checkArgsEquals videoPolicy, ret = false");
                return false;
            }
        }

        return true;
    }

    /**
     * 重设Push需要的参数
     */
    private void resetArgs() {
        User curUser = UserCache.getCache().getLastestLoginUser();
        // With no logged-in user, the remembered token and password keep their old values and no
        // account info is sent.
        if (curUser != null && curUser.isLogin()) {
            setUserId(curUser.getUserToken());
            setUserPass(curUser.getPassword());

            DanaPush.nativeSetAccountInfo(getUserId(), getUserPass());
            LogUtil.d("PushManager", "nativeSetAccountInfo");
        }

        Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();

        if (null != dnsResult) {
            String videoPolicy = dnsResult.get("video-policy.ictun.com");

            // The policy is remembered and sent only when the DNS result contains that entry.
            if (null != videoPolicy) {
                setVideoPolicy(videoPolicy);

                DanaPush.nativeSetVideoPolicy(videoPolicy);
                LogUtil.d("PushManager", "nativeSetVideoPolicy videoPolicy = " + videoPolicy);
            }
        }

    }

    private String getAccount() {
        return mAccount;
    }

    private void setAccount(String account) {
        mAccount = account;
    }

    private String getUserId() {
        return mUserId;
    }

    private void setUserId(String userId) {
        mUserId = userId;
    }

    private String getUserPass() {
        return mUserPass;
    }

    private void setUserPass(String userPass) {
        mUserPass = userPass;
    }

    private String getVideoPolicy() {
        return mVideoPolicy;
    }

    private void setVideoPolicy(String videoPolicy) {
        mVideoPolicy = videoPolicy;
    }


    /**
     * Broadcast actions DanaPushService uses for system, device alarm and transparent messages;
     * EXTRA_MSG carries the payload.
     */
    public static final String ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG";
    public static final String ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG";
    public static final String ACTION_TRANSPARENT_MSG = "com.velravik.video.sdk.intent.ACTION_TRANSPARENT_MSG";
    public static final String EXTRA_MSG = "extra_msg";

    /**
     * InnerService later passes this reference to setForeground, which does nothing while it is
     * null.
     */
    public void setKeepAliveService(Service keepAliveService) {
        pushService = keepAliveService;
    }

    public Service getKeepAliveService(){
        return pushService;
    }

    /**
     * 设置Foreground；API 18及以上，另一个Service也进入前台后再将其关闭
     *
     * @param service      要设置为前台的Service
     * @param innerService 进入前台后随即关闭的Service
     */
    public void setForeground(Service service, Service innerService) {
        // Both branches put service in the foreground under notification id 1 with an empty
        // Notification.
        if (service != null) {
            // Below API 18, innerService is neither put in the foreground nor stopped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                service.startForeground(1, new Notification());
            } else {
                service.startForeground(1, new Notification());
                // 关闭另外一个Service
                if (innerService != null) {
                    // The inner service takes the same notification id 1 before stopping itself.
                    innerService.startForeground(1, new Notification());
                    innerService.stopSelf();
                }
            }
        }

    }

}
