package com.velravik.sdk.tokenexpired;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class TokenExpiredUtil {

    private static final int TOKEN_INVALID = 1002;
    private static final int TOKEN_EXPIRED = 1003;

    /**
     * 判断错误码是否表示 token 失效
     */
    public static boolean isTokenExpired(int code) {
        return code == TOKEN_INVALID || code == TOKEN_EXPIRED;
    }

    /**
     * A token that no longer holds ends the session: the force-logout broadcast is sent, marked
     * as token expiry.
     */
    public static void sentTokenExpiredBroadcast() {
        Intent intent = new Intent("com.velravik.video.force_logout");
        intent.putExtra("token_expired", true);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }
}
