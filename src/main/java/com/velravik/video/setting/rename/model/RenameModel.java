/*
 * Declares a source that emits the device found for a given id.
 */
package com.velravik.video.setting.rename.model;

import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface RenameModel {
    Observable<Device> getDevice(String deviceId);
}
