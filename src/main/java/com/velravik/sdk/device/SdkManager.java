/*
 * Keeps, in one process-wide instance, what the app tells the device side of the SDK: the Android
 * context, the connection and video server addresses, the wifi BSSID, the user account and two
 * debug flags. Each setter is synchronized on that instance, so a pair or triple of values is
 * stored together. The DeviceCommand and CallbackDispatcher are made once with the instance and
 * handed out unchanged across open and close.
 */
package com.velravik.sdk.device;

import android.content.Context;

/**
 * The device (camera) side of the SDK: keeps what the app tells it (context, connection and video
 * policy servers, wifi BSSID, the logged-in user, debug flags) for the device connections.
 */
public class SdkManager {
    /**
     * Built when the class loads, so get() never returns null and all callers share one state.
     */
    private static final SdkManager INSTANCE = new SdkManager();
    /**
     * Static, so debug() sets it without going through get().
     */
    private static boolean reportLog;
    private static boolean reportSD;

    private final DeviceCommand command = new DeviceCommand();
    private final com.velravik.sdk.device.callback.CallbackDispatcher cbDispatcher = new com.velravik.sdk.device.callback.CallbackDispatcher();
    private Context context;
    private boolean opened;
    private String connServerIp;
    private String videoServerIp;
    private String wifiBSSID;
    private String accountId;
    private String userName;
    private String password;

    public static SdkManager get() {
        return INSTANCE;
    }

    public static void debug(boolean reportLog, boolean reportSD) {
        SdkManager.reportLog = reportLog;
        SdkManager.reportSD = reportSD;
    }

    public synchronized void openSdk(Context context) {
        this.context = context;
        opened = true;
    }

    /**
     * Clears only the open flag; the context and every stored setting stay until replaced.
     */
    public synchronized void closeSdk() {
        opened = false;
    }

    public synchronized void setServerIP(String connServerIp, String videoServerIp) {
        this.connServerIp = connServerIp;
        this.videoServerIp = videoServerIp;
    }

    public synchronized void setWifiBSSID(String wifiBSSID) {
        this.wifiBSSID = wifiBSSID;
    }

    public synchronized void setUser(String accountId, String userName, String password) {
        this.accountId = accountId;
        this.userName = userName;
        this.password = password;
    }

    public DeviceCommand command() {
        return command;
    }

    public com.velravik.sdk.device.callback.CallbackDispatcher cbDispatcher() {
        return cbDispatcher;
    }
}
