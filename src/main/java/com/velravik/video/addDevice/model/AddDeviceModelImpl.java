/*
 * Implements the add-device model by delegating both calls to the Velravik SDK platform services.
 * Their RxJava Observables are returned as is, except that the state query's first entry is
 * unwrapped.
 */
package com.velravik.video.addDevice.model;

import com.app.owon.widget.AppManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Func1;

public class AddDeviceModelImpl implements AddDeviceModel {


    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId) {
        // Queries a one-element id list and keeps entry 0; an empty result list makes get throw
        // inside map, which RxJava delivers as onError.
        return Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnlineV4(1, Arrays.asList(deviceId),
                1, 65535)
                .map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
                    @Override
                    public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 result) {
                        return result.getDeviceAddedOnlineInfoList().get(0);
                    }
                });
    }

    @Override
    public Observable<AddDeviceResult> addDevice(String deviceId, String checkCode) {
        // The core code from the app's metadata and the literal "," are passed through, and
        // subscription is marked unsupported.
        return Velravik.get().getPlatformDeviceService().addDevice(1, deviceId, checkCode,
                MetaDataUtil.getCoreCode(AppManager.getInstance()), ",", SubscripType.NOT_SUPPORT_SUBSCRIPTION);
    }
}
