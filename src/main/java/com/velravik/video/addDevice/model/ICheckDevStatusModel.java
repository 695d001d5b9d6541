/*
 * Narrow model contract for asking the platform whether one device is already added and online.
 */
package com.velravik.video.addDevice.model;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ICheckDevStatusModel extends IBaseModel {
    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId);
}
