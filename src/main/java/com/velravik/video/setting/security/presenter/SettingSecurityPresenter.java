/*
 * Loads a channel's motion and sound alarm levels and changes either one, keyed by device id and
 * channel number.
 */
package com.velravik.video.setting.security.presenter;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityPresenter {
    void loadData(String deviceId, int chanNo);

    void setMotionDetectionLevel(String deviceId, AlarmLevel level, int chanNo);

    void setSoundDetectionLevel(String deviceId, AlarmLevel level, int chanNo);
}
