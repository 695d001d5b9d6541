package com.velravik.video.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone's network as the logs report it: its address, the kind of connection and the Wi-Fi signal.
 */
public class NetWorkUtil {

    /** The first IPv4 address of the phone that is not a loopback one; null without one. */
    public static String getPhoneIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The kind of the active connection (WIFI, MOBILE, ...); null when none. */
    public static String getConnectedNetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : null;
    }

    /** The Wi-Fi signal on a 0 to 4 scale. */
    public static String getWifiNetQuality(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : String.valueOf(WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5));
    }
}
