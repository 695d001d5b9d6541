package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velravik.sdk.utils.ContextUtil;

/**
 * Stores DbDevice entries (one JSON entry per device id) in the SDK's preferences.
 */
public class DeviceDao {
    private static final String PREF = "velravik_devices";
    private static final DeviceDao INSTANCE = new DeviceDao();
    private final Gson gson = new Gson();

    public static DeviceDao getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ContextUtil.get().getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * The stored entry, or a new empty one for the id (not stored until saved).
     */
    public synchronized DbDevice getDeviceById(String deviceId) {
        String json = prefs().getString(deviceId, null);
        return json == null ? new DbDevice(deviceId) : gson.fromJson(json, DbDevice.class);
    }

    public synchronized void saveOrUpdateDevice(DbDevice device) {
        prefs().edit().putString(device.getDeviceId(), gson.toJson(device)).commit();
    }

    public synchronized void deleteDevice(String deviceId) {
        prefs().edit().remove(deviceId).commit();
    }

    /**
     * The stored entry as a platform device, or null when the phone keeps none for the id.
     */
    public synchronized com.velravik.sdk.platform.entity.v3.Device findDeviceById(String deviceId) {
        String json = prefs().getString(deviceId, null);
        return json == null ? null : gson.fromJson(json, com.velravik.sdk.platform.entity.v3.Device.class);
    }
}
