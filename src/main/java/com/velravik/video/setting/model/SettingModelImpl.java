/*
 * Supplies settings data as Observables: a device from the app's own DeviceCache, base info
 * fetched from the platform service, and firmware info from FirmwaveChecker. Each of the two
 * remote methods wraps the single device id in a one-element list, because the services they call
 * take lists.
 */
package com.velravik.video.setting.model;

import com.app.owon.widget.AppManager;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.video.cache.DeviceCache;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;

public class SettingModelImpl implements SettingModel {
    @Override
    public Observable<Device> getDevice(String uid) {
        // The cache is read when getDevice is called, not on subscription, and whatever it
        // returns, null included, is emitted once.
        Device device = DeviceCache.getInstance().getDevice(uid);
        return Observable.just(device);
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        return Velravik.get().getPlatformDeviceInfoService()
                .getDeviceBaseInfoV4(729, deviceIds)
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(final DeviceBaseInfoResultV4 result) {
                        final List<DeviceBaseInfo> baseInfo = result.getDeviceBaseInfoList();
                        // A null or empty list becomes an error with the message below; otherwise
                        // only the first entry is emitted, which matches the single id requested.
                        if (baseInfo == null || baseInfo.isEmpty()) {
                            return Observable.error(new Throwable("get device base info fail"));
                        }
                        return Observable.just(baseInfo.get(0));
                    }
                });
    }

    @Override
    public Observable<List<DevFirmwaveInfo>> getDeviceFirmwaveVersion(String deviceId) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        // The account name comes from the user held in UserCache at call time, and the upgrade
        // type is derived from the device id.
        return FirmwaveChecker.checkFirmwave(AppManager.getInstance(), UserCache.getCache().getUser().getAccountName(), deviceIds, UpgradeTypeUtil.getUpgradeType(deviceId));
    }

}
