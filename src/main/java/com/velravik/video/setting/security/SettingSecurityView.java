/*
 * Callbacks a security settings screen implements to receive motion and sound alarm levels,
 * loading state and errors.
 */
package com.velravik.video.setting.security;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityView {
    void onGetMotionDetection(AlarmLevel alarmLevel);
    void onGetSoundDetection(AlarmLevel alarmLevel);

    void showLoading();

    void hideLoading();

    void showError(String message);
}
