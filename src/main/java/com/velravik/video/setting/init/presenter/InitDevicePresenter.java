/*
 * Requests a restart, SD card format or reset of one device channel.
 */
package com.velravik.video.setting.init.presenter;

public interface InitDevicePresenter {
    void restartDevice(String did, int ch_no);

    void formatSd(String did, int ch_no);

    void reset(String did, int ch_no);
}
