/*
 * Model contract for filling DeviceInfoEntity objects with platform data, either for a whole list
 * in one emission or for one entity.
 */
package com.velravik.video.addDevice.model;

import com.velravik.video.addDevice.entity.DeviceInfoEntity;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface IQueryDevInfoModel extends IBaseModel {
    Observable<List<DeviceInfoEntity>> obtainDeviceInfos(List<DeviceInfoEntity> deviceInfoEntities);
    Observable<DeviceInfoEntity> obtainDeviceInfo(DeviceInfoEntity deviceInfoEntity);
}
