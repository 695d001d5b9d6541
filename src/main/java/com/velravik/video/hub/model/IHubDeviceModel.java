/*
 * Contract for loading a hub's sub-device list, either cache plus server or server only, as
 * Observables a presenter subscribes to.
 */
package com.velravik.video.hub.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface IHubDeviceModel extends IBaseModel {

    /**
     * 加载子设备列表信息
     */
    Observable<List<Device>> obtainSubDeviceList(String deviceId);

    /**
     * 刷新获取子设备列表信息
     */
    Observable<List<Device>> obtainSubDeviceListFromServer(String deviceId);
}
