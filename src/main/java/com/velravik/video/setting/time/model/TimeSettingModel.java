/*
 * Looks up a device in the cache and reads its clock as an Observable.
 */
package com.velravik.video.setting.time.model;

import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface TimeSettingModel {
    Device getCachedDevice(String deviceId);

    Observable<GetTimeResponse> getTime(String deviceId);
}
