/*
 * Declares the requests a presenter makes for one camera's SD card and cloud storage: the state,
 * the records of a day and the player info at a moment. Most of these come with an overload that
 * adds a channel number.
 */
package com.velravik.video.device.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.List;

/**
 * SD card and cloud record requests of one camera; times are epoch milliseconds.
 */
public interface ICloudAndSDPresenter {
    void setData(String id);

    void getSDState();

    /**
     * Selects the records by calendar day; the overload taking a stamp selects by a moment
     * instead.
     */
    void getSDRecordList(int year, int month, int day);

    void getSDRecordList(int year, int month, int day, int channel);

    void getSDRecordList(long stamp, int channel);

    void getSDPlayerInfo(long stamp);

    void getSDPlayerInfo(long stamp, int channel);

    void getCloudState();

    void getCloudStateList(List<Device> deviceList);

    void getCloudRecordList(long stamp);

    void getCloudRecordList(long stamp, int channel);

    void getCloudPlayerInfo(long stamp);

    void getCloudPlayerInfo(long stamp, int channel);

    /**
     * Finds the cloud player info from a push message instead of a timestamp.
     */
    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg);

    void handleSelectDate(int year, int month, int day);
}
