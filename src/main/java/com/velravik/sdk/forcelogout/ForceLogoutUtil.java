/*
 * Decides which error codes end the user's session and announces a forced logout through an
 * in-process local broadcast; callers check a code with isForceLogout and, when it returns true,
 * call sentForceLogoutBroadcast.
 */
package com.velravik.sdk.forcelogout;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class ForceLogoutUtil {

    private static final int PASSWORD_FFULL = 1001;
    private static final int LOGIN_OTHER = 1005;
    private static final int PLATFORM_ERROR = 1007;
    private static final int SSL_CERTIFICATE_ERROR = 80009;
    private static final int CONTEXT_FULL = Integer.MAX_VALUE;


    /**
     * 判断错误码是否需要强制登出
     *
     * @param code errorCode
     */
    public static boolean isForceLogout(int code) {
        // True only for the five codes above; any other value, including zero or a negative code,
        // returns false.
        return code == PASSWORD_FFULL
                || code == LOGIN_OTHER
                || code == PLATFORM_ERROR
                || code == SSL_CERTIFICATE_ERROR
                || code == CONTEXT_FULL;
    }

    /**
     * 发送强制登出的广播
     */
    public static void sentForceLogoutBroadcast() {
        Intent intent = new Intent("com.velravik.video.force_logout");
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }
}
