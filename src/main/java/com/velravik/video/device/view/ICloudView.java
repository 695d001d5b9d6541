/*
 * View callback that receives the cloud info of several devices at once, as a single list.
 */
package com.velravik.video.device.view;

import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.model.DeviceCloudInfo;

import java.util.List;

public interface ICloudView extends IBaseView {
    void showCloudInfoList(List<DeviceCloudInfo> cloudInfoList);
}
