/*
 * Presenter contract for loading and changing a device's power frequency by device id.
 */
package com.velravik.video.setting.powerfreq.presenter;

import com.velravik.video.sdk.device.constant.PowerFrequency;

public interface PowerFreqPresenter {

    void loadData(String deviceId);

    void setPowerFreq(String deviceId, PowerFrequency powerfreq);
}
