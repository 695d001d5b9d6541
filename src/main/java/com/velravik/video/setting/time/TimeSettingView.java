/*
 * Callbacks through which the time presenter drives a screen: loading state, device clock, time
 * zone and outcomes.
 */
package com.velravik.video.setting.time;

public interface TimeSettingView {

    void showLoading();

    void hideLoading();

    void onGetTime(long nowTime);

    void onGetTimeZone(String timeZone);

    void onSetTimeSucc();

    void showError(String msg);
}
