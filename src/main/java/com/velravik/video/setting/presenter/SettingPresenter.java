package com.velravik.video.setting.presenter;

/**
 * Device details, deletion and firmware state for the settings screen.
 */
public interface SettingPresenter {
    void loadInfos(String deviceId);

    void deleteDevice(String deviceId, String userToken);

    void loadFirmwaveVersion(String deviceId);

    void startUpdateCheck(String deviceId);

    void cancelUpdateCheck();
}
