/*
 * Callback that receives a date, and separately an hour and minute, as plain integers.
 */
package com.velravik.video.setting.time.devicetime;

public interface DeviceTimeView {

    void onGetDate(int year, int month, int day);

    void onGetTime(int hour, int min);
}
