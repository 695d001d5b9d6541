/*
 * Looks devices up in the DeviceCache. For a known device, it asks the device SDK's command
 * interface for the recording plan of one channel.
 */
package com.velravik.video.setting.sd_manage.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class SdManageModelImpl implements SdManageModel{

    @Override
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(String deviceId, int channel) {
        Device device = getDevice(deviceId);
        if (device == null) {
            // An unknown device ends the stream with a null Throwable, so subscribers must handle
            // a null error.
            return Observable.error(null);
        }
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        // Only the channel number goes on the request; the device is identified by its
        // getCmdDeviceInfo().
        request.setCh_no(channel);
        return Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(),request);
    }
}
