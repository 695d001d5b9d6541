package com.velravik.video.setting.time.presenter;

public interface TimeSettingPresenter {
    void loadData(String deviceId);

    void setTime(String deviceId, long nowTime, String timeZone);
}
