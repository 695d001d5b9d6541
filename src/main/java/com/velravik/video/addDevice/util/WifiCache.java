/*
 * Keeps Wi-Fi details per network, stored as Gson JSON in a private SharedPreferences file named
 * by CACHE_NAME and keyed by SSID. saveWifiInfo serialises the whole entity under its SSID and
 * replaces any earlier entry for that SSID. getWifiInfo parses that entry back into an entity.
 * Both methods are synchronized on the one shared instance and fetch the Context from the Velravik
 * builder on each call.
 */
package com.velravik.video.addDevice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.video.addDevice.entity.WifiInfoEntity;
import com.google.gson.Gson;

/**
 * Description: wifi信息缓存类 主要缓存SSID和用户输入的密码
 */
public class WifiCache {
    private static String CACHE_NAME = "wifi_cache";
    private volatile static WifiCache mInstance;

    private WifiCache() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static WifiCache getInstance() {
        if (mInstance == null) {
            synchronized (WifiCache.class) {
                if (mInstance == null) {
                    mInstance = new WifiCache();
                }
            }
        }

        return mInstance;
    }

    public synchronized void saveWifiInfo(WifiInfoEntity wifiInfoEntity) {

        // Requires a non-empty SSID and a non-null password; an empty password still passes and is
        // stored.
        if (wifiInfoEntity == null || TextUtils.isEmpty(wifiInfoEntity.getSsid()) || wifiInfoEntity.getPassword() == null) {
            return;
        }

        String SSID = wifiInfoEntity.getSsid();
        SharedPreferences userPref = Velravik.get().getBuilder().getContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        String wifiEntityJson = new Gson().toJson(wifiInfoEntity);
        editor.putString(SSID, wifiEntityJson);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getWifiInfo already sees the entry.
        editor.apply();
    }


    public synchronized WifiInfoEntity getWifiInfo(String SSID) {

        if (TextUtils.isEmpty(SSID)) {
            return null;
        }

        SharedPreferences userPref = Velravik.get().getBuilder().getContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        String wifiEntityJson = userPref.getString(SSID, "");

        WifiInfoEntity wifiInfoEntity = null;
        try {
            // Parse errors are swallowed, so a corrupt entry yields null instead of an exception
            // reaching the caller.
            wifiInfoEntity = new Gson().fromJson(wifiEntityJson, WifiInfoEntity.class);
        } catch (Exception e) {
        }

        return wifiInfoEntity;
    }
}
