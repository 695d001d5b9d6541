/*
 * Reports whether one device is added and online by running the same platform query as
 * AddDeviceModelImpl.checkDeviceState, behind the narrower ICheckDevStatusModel contract.
 */
package com.velravik.video.addDevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Func1;

public class CheckDevStatusModelImpl implements ICheckDevStatusModel {


    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId) {
        return Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnlineV4(1, Arrays.asList(deviceId),
                1, 65535)
                .map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
                    @Override
                    public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 result) {
                        // Only the first result entry is emitted; an empty result list turns into
                        // onError from map rather than an empty stream.
                        return result.getDeviceAddedOnlineInfoList().get(0);
                    }
                });
    }
}
