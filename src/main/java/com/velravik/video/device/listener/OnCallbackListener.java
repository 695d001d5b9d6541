/*
 * Each method carries one result: the card state, one or many cloud states, a day's recording
 * list, or a recording ready to play.
 */
package com.velravik.video.device.listener;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the SD card and cloud requests of a control manager.
 */
public interface OnCallbackListener {
    void onSDStateCallback(GetBaseInfoResponse response);

    void onCloudStateCallback(DeviceCloudInfo cloudInfo);

    void onCloudStateListCallback(List<DeviceCloudInfo> cloudInfoList);

    /**
     * The same callback serves SD card and cloud lists; CloudSDControlManager sends an empty list
     * when a request fails.
     */
    void onRecordListCallback(ArrayList<CloudRecordInfo> recordInfoList);

    void onCloudRecordStartCallback(boolean result, int errorCode, CloudRecordDevice cloudRecordDevice);

    void onSDRecordStartCallback(SdRecordDevice sdRecordDevice);
}
