/*
 * Fills DeviceInfoEntity objects with platform data for one or many devices. Both public methods
 * start on the io scheduler and reduce their input to a list of device ids. They then zip two
 * platform queries, added/online state and base info, so the merge runs only after both have
 * answered and fails if either fails. getDeviceInfoListFromResult does the merge, creating new
 * entities keyed by id instead of changing the ones passed in.
 */
package com.velravik.video.addDevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.video.addDevice.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class QueryDevModelImpl implements IQueryDevInfoModel {

    private static final String TAG = "QueryDevModelImpl";

    @Override
    public Observable<List<DeviceInfoEntity>> obtainDeviceInfos(List<DeviceInfoEntity> deviceInfoEntityList) {
        // subscribeOn(Schedulers.io()) moves the emission, the id mapping and the subscription to
        // both platform calls off the caller's thread.
        return Observable.just(deviceInfoEntityList)
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<DeviceInfoEntity>, List<String>>() {
                    @Override
                    public List<String> call(List<DeviceInfoEntity> deviceInfoEntities) {
                        List<String> list = new ArrayList<String>();
                        // A null input list yields an empty id list rather than an error, and the
                        // platform queries are then sent with no ids.
                        if (deviceInfoEntities != null) {
                            for (DeviceInfoEntity entity : deviceInfoEntities) {
                                list.add(entity.getDeviceId());
                            }
                        }
                        return list;
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<DeviceInfoEntity>>>() {
                    @Override
                    public Observable<List<DeviceInfoEntity>> call(final List<String> devIds) {
                        // zip pairs the first emission of each query; if either errors, the
                        // combined Observable errors and no list is emitted.
                        return Observable.zip(Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnlineV4(1, devIds,
                                        1, 65535),
                                Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfoV4(1, devIds),
                                new Func2<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4, List<DeviceInfoEntity>>() {
                                    @Override
                                    public List<DeviceInfoEntity> call(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4, DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                                        return getDeviceInfoListFromResult(devIds,
                                                deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList(),
                                                deviceBaseInfoResultV4.getDeviceBaseInfoList());
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<DeviceInfoEntity> obtainDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
        // Wraps one entity as a one-id list so it can reuse the batch queries and the same merge;
        // a null entity makes getDeviceId throw, which reaches the subscriber as onError.
        return Observable.just(deviceInfoEntity)
                  .subscribeOn(Schedulers.io())
                  .map(new Func1<DeviceInfoEntity, List<String>>() {
                      @Override
                      public List<String> call(DeviceInfoEntity deviceInfoEntity) {
                          List<String> list = new ArrayList<String>();
                          list.add(deviceInfoEntity.getDeviceId());
                          return list;
                      }
                  })
                .flatMap(new Func1<List<String>, Observable<DeviceInfoEntity>>() {
                    @Override
                    public Observable<DeviceInfoEntity> call(final List<String> devIds) {
                        return Observable.zip(Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnlineV4(1, devIds,
                                        1, 65535),
                                Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfoV4(1, devIds),
                                new Func2<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4, DeviceInfoEntity>() {
                                    @Override
                                    public DeviceInfoEntity call(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4, DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                                        // With one id the merge map holds exactly one entity, so
                                        // get(0) is that device. It is a new object, not the one
                                        // passed in, and callers can copy it back with
                                        // DeviceInfoEntity.update.
                                        return getDeviceInfoListFromResult(devIds,
                                                deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList(),
                                                deviceBaseInfoResultV4.getDeviceBaseInfoList()).get(0);
                                    }
                                });
                    }
                });
    }

    /**
     * Builds one fresh entity per distinct id, then overlays state fields from infoList and
     * descriptive fields from baseInfoList, matching by device id. Results for ids not asked for
     * are ignored, and an id with no matching result keeps null fields. For example, ids [A, B, A]
     * give two entities, and an online entry for C is skipped.
     */
    private List<DeviceInfoEntity> getDeviceInfoListFromResult(List<String> deviceIdList,
                                                              List<DeviceAddedOnlineInfoV4> infoList,
                                                              List<DeviceBaseInfo> baseInfoList) {
        Map<String, DeviceInfoEntity> deviceInfoEntityMap = new HashMap<String, DeviceInfoEntity>();
        if (deviceIdList != null) {
            for (String deviceId : deviceIdList) {
                DeviceInfoEntity entity = new DeviceInfoEntity();
                entity.setDeviceId(deviceId);
                deviceInfoEntityMap.put(deviceId, entity);
            }
        }

        // Unlike deviceIdList, infoList and baseInfoList are iterated without a null check, so
        // callers must pass lists.
        for (DeviceAddedOnlineInfoV4 info : infoList) {
            DeviceInfoEntity infoEntity = deviceInfoEntityMap.get(info.getDeviceId());
            if (infoEntity != null) {
                infoEntity.setAddedState(info.getAddedState());
                infoEntity.setOwnerAccount(info.getOwnerName());
                infoEntity.setOnlineType(info.getOnlineType());
            }
        }

        for (DeviceBaseInfo baseInfo : baseInfoList) {
            DeviceInfoEntity infoEntity = deviceInfoEntityMap.get(baseInfo.getDeviceId());
            if (infoEntity != null) {
                infoEntity.setModel(baseInfo.getProductMode());
                infoEntity.setCompany(baseInfo.getFactoryName());
                // Only the first product type is kept; a base info with an empty product type list
                // makes get(0) throw.
                infoEntity.setProductType(baseInfo.getProductTypes().get(0));
                infoEntity.setPhotoUrl(baseInfo.getPhotoPath());
            }
        }
        // The values come from a HashMap, so the returned order need not match the order of the
        // input ids.
        return new ArrayList<DeviceInfoEntity>(deviceInfoEntityMap.values());
    }
}
