/*
 * View contract for device search: told when searching starts and stops, and given each list of
 * devices found.
 */
package com.velravik.video.addDevice.view;

import com.velravik.video.addDevice.entity.DeviceInfoEntity;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface ISearchDevView extends IBaseView {

    void onStartSearchingDevice();

    void onStopSearchingDevice();

    void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> deviceList);
}
