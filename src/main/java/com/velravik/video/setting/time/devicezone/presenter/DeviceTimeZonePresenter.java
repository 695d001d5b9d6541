/*
 * Entry point a time-zone screen calls to request its zone list.
 */
package com.velravik.video.setting.time.devicezone.presenter;

public interface DeviceTimeZonePresenter {

    void loadData(String deviceId);
}
