package com.velravik.video.device.view;

import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;

import java.util.ArrayList;

/**
 * View callbacks for a camera's SD card and cloud state, its records of a day and the picked date.
 */
public interface ICloudAndSdView extends IBaseView {
    void showSDState(GetBaseInfoResponse response);

    void showCloudInfo(DeviceCloudInfo cloudInfo);

    void showRecordList(ArrayList<CloudRecordInfo> recordInfoList);

    void selectDateTime(long time);
}
