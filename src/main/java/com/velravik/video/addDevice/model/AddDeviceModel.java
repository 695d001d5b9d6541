/*
 * Declares the two asynchronous steps of adding a device: reading its added and online state, and
 * registering it with a check code.
 */
package com.velravik.video.addDevice.model;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface AddDeviceModel extends IBaseModel {

    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId);

    Observable<AddDeviceResult> addDevice(String deviceId, String checkCode);
}
