/*
 * Looks up cached devices and fetches one channel's alarm settings as an Observable.
 */
package com.velravik.video.setting.security.model;

import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface SettingSecurityModel {

    Device getCacheDevice(String deviceId);

    Observable<GetAlarmResponse> getAlarm(String deviceId, int chanNo);
}
