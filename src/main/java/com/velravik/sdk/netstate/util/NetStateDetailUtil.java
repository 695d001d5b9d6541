/*
 * Keeps a snapshot of the network in use (type, SSID, BSSID) and of the one before it, in static
 * fields guarded by the class lock. The current snapshot is read on first request and replaced
 * only by refresh, which first moves it to the previous slot. Between refreshes every caller gets
 * the same object, even if the network has changed meanwhile. Wifi details come from WifiManager
 * only when NetStateBaseUtil reports WIFI.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.utils.ContextUtil;

/**
 * The current and the previous network (type, SSID, BSSID); NetChangeManager calls refresh on
 * each change.
 */
public class NetStateDetailUtil {
    private static NetInfo currentNetInfo;
    /**
     * Until the first refresh, the previous network is a NONE entry with a null BSSID.
     */
    private static NetInfo preNetInfo = new NetInfo(NetType.NONE, "", null);

    public static synchronized NetInfo getCurrentNetInfo() {
        if (currentNetInfo == null) {
            currentNetInfo = readNetInfo();
        }
        return currentNetInfo;
    }

    public static synchronized NetInfo getPreNetInfo() {
        return preNetInfo;
    }

    static synchronized void refresh() {
        // Going through getCurrentNetInfo makes sure a snapshot exists, so the first refresh
        // stores a real previous state rather than null.
        preNetInfo = getCurrentNetInfo();
        currentNetInfo = readNetInfo();
    }

    /**
     * The wifi network in use, or null when the phone is not on wifi.
     */
    public static NetInfo getCurrentWifiInfo() {
        NetInfo info = getCurrentNetInfo();
        return info.getType() == NetType.WIFI ? info : null;
    }

    /**
     * Names the network in use: its type and, on wifi, its SSID.
     */
    public static String getCurrentNetId() {
        NetInfo info = getCurrentNetInfo();
        // Joins the type's string form, a colon and the SSID; off wifi the SSID part is left
        // blank.
        return info.getType() + ":" + info.getSsid();
    }

    private static NetInfo readNetInfo() {
        NetType type = NetStateBaseUtil.getNetType();
        Context context = ContextUtil.get().getContext();
        if (type != NetType.WIFI || context == null) {
            return new NetInfo(type, "", null);
        }
        // The service comes from the application context, so it is not tied to a shorter-lived
        // context such as an activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return new NetInfo(type, "", null);
        }
        // WifiInfo wraps a UTF-8 SSID in double quotes, and every quote is removed, so a name that
        // arrives as "Home" in quotes becomes Home.
        String ssid = wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID().replace("\"", "");
        return new NetInfo(type, ssid, wifiInfo.getBSSID());
    }

    /**
     * Immutable value; because the constructor is package-private, only this package creates one.
     */
    public static class NetInfo {
        private NetType type;
        private String ssid;
        private String bssid;

        NetInfo(NetType type, String ssid, String bssid) {
            this.type = type;
            this.ssid = ssid;
            this.bssid = bssid;
        }

        public NetType getType() {
            return type;
        }

        public String getSsid() {
            return ssid;
        }

        public String getBssid() {
            return bssid;
        }
    }
}
