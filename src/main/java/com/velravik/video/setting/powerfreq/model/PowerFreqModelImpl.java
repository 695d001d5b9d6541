/*
 * Resolves devices from the shared device cache and reads their power frequency through the device
 * SDK's command channel, failing early for ids the cache does not know.
 */
package com.velravik.video.setting.powerfreq.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class PowerFreqModelImpl implements PowerFreqModel {
    @Override
    public Device getDevice(String deviceId) {
        // getPowerFreq treats a null result from this cache lookup as an unknown device.
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetPowerFreqResponse> getPowerFreq(String deviceId) {
        Device device = getDevice(deviceId);
        // An unknown id yields an error stream rather than null, so subscribers see it in onError.
        if (device == null) {
            return Observable.error(new IllegalArgumentException("unknown device " + deviceId));
        }
        GetPowerFreqRequest request = new GetPowerFreqRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getPowerFreq(device.getCmdDeviceInfo(), request);
    }
}
