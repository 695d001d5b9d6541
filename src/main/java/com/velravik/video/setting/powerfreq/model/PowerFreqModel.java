/*
 * Model contract giving the presenter a cached device by id and an asynchronous power-frequency
 * read for it.
 */
package com.velravik.video.setting.powerfreq.model;

import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface PowerFreqModel {
    Device getDevice(String deviceId);

    Observable<GetPowerFreqResponse> getPowerFreq(String deviceId);
}
