/*
 * Reads a device's clock by looking it up in the SDK device cache and then sending a get-time
 * command for channel 1.
 */
package com.velravik.video.setting.time.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class TimeSettingModelImpl implements TimeSettingModel {
    @Override
    public Device getCachedDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetTimeResponse> getTime(String deviceId) {
        Device cachedDevice = getCachedDevice(deviceId);

        // An unknown device yields an Observable that errors on subscription instead of throwing
        // here, so callers see it in onError.
        if (cachedDevice == null) {
            return Observable.error(new IllegalArgumentException("unknown device " + deviceId));
        }
        GetTimeRequest getTimeRequest = new GetTimeRequest();
        getTimeRequest.setCh_no(1);

        return Velravik.get().getDeviceSdk()
                .command()
                .getTime(cachedDevice.getCmdDeviceInfo(), getTimeRequest);
    }
}
