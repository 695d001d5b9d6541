/*
 * Resolves devices from the shared DeviceCache and asks the SDK for a channel's alarm settings. It
 * adds no thread switching, so subscribers choose their own scheduler.
 */
package com.velravik.video.setting.security.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class SettingSecurityModelImpl implements SettingSecurityModel {
    @Override
    public Device getCacheDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetAlarmResponse> getAlarm(String deviceId, int chanNo) {
        Device device = getCacheDevice(deviceId);
        // An unknown id becomes an error Observable rather than null, so it reaches subscribers
        // through onError with the id in the message.
        if (device == null) {
            return Observable.error(new IllegalArgumentException("unknown device " + deviceId));
        }
        GetAlarmRequest request = new GetAlarmRequest();
        request.setCh_no(chanNo);
        return Velravik.get().getDeviceSdk().command()
                .getAlarm(device.getCmdDeviceInfo(), request);
    }
}
