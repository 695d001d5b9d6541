/*
 * Keeps one process-wide map of found devices, keyed by device id. Search results fill it, and it
 * is read back as a fresh list that callers may sort by id. An entry already present is merged
 * through its update method, not replaced.
 */
package com.velravik.video.addDevice.util;

import com.velravik.video.addDevice.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Devices found while searching for cameras to add, keyed by device id.
 */
public class DevInfoEntityCache {
    /**
     * volatile lets the double-checked creation below give other threads a fully built instance.
     */
    private volatile static DevInfoEntityCache mInstance;

    private final ConcurrentHashMap<String, DeviceInfoEntity> mCache = new ConcurrentHashMap<>();

    private DevInfoEntityCache() {
    }

    public static DevInfoEntityCache getInstance() {
        if (mInstance == null) {
            synchronized (DevInfoEntityCache.class) {
                if (mInstance == null) {
                    mInstance = new DevInfoEntityCache();
                }
            }
        }
        return mInstance;
    }

    public DeviceInfoEntity getDeviceInfoEntity(String deviceId) {
        // A null id returns null, because ConcurrentHashMap accepts no null keys.
        return deviceId == null ? null : mCache.get(deviceId);
    }

    /**
     * Updates the cached entity in place, so holders of it see the new values, or adds it.
     */
    public void updateDevInfo(DeviceInfoEntity entity) {
        // The entity's device id must not be null, because the map accepts no null keys.
        DeviceInfoEntity cached = mCache.get(entity.getDeviceId());
        if (cached != null) {
            cached.update(entity);
        } else {
            mCache.put(entity.getDeviceId(), entity);
        }
    }

    public void updateSearchDevList(List<DeviceInfoEntity> entities) {
        // A null list adds nothing; a repeated id is merged into the entry already held.
        if (entities != null) {
            for (DeviceInfoEntity entity : entities) {
                updateDevInfo(entity);
            }
        }
    }

    public List<DeviceInfoEntity> getDeviceInfoEntityList() {
        // The copy is a snapshot, so sorting or changing it leaves the cache untouched.
        return new ArrayList<>(mCache.values());
    }

    public void sortList(List<DeviceInfoEntity> list) {
        Collections.sort(list, new Comparator<DeviceInfoEntity>() {
            @Override
            public int compare(DeviceInfoEntity a, DeviceInfoEntity b) {
                // Orders by device id in plain case-sensitive String order, so "B1" comes before
                // "a1".
                return a.getDeviceId().compareTo(b.getDeviceId());
            }
        });
    }

    public void clear() {
        mCache.clear();
    }
}
