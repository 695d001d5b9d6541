/*
 * Serves device lookups from the process-wide DeviceCache, wrapping the cached result in an
 * Observable that emits it once.
 */
package com.velravik.video.setting.rename.model;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class RenameModelImpl implements RenameModel {

    @Override
    public Observable<Device> getDevice(String deviceId) {
        // The cache is read when getDevice is called, not when a subscriber attaches.
        return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
    }
}
