/*
 * Reads the active network from the system ConnectivityManager and reduces it to a connected flag
 * or a NetType of NONE, WIFI or MOBILE. Nothing is cached, so each call asks the system again.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.utils.ContextUtil;

/**
 * The current network's type, read from the ConnectivityManager.
 */
public class NetStateBaseUtil {

    /**
     * Gives null when the shared context is not set or the system has no connectivity service;
     * both callers below treat null as no network.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        Context context = ContextUtil.get().getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static NetType getNetType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than TYPE_WIFI, ethernet included, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
