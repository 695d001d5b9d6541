/*
 * Narrow model contract for the single registration step: sending a device id with its check code.
 */
package com.velravik.video.addDevice.model;

import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface IAddDevModel extends IBaseModel {
    Observable<AddDeviceResult> addDevice(String deviceId, String checkCode);
}
