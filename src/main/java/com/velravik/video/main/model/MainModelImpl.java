/*
 * Fetches the device list from the platform device service and writes every returned device into
 * the shared DeviceCache before re-emitting the same list. Logout is passed straight to the
 * account service.
 */
package com.velravik.video.main.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.video.cache.DeviceCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MainModelImpl implements MainModel {

    @Override
    public Observable<List<Device>> getDevices() {
        return Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE)
                .flatMap(new Func1<GetDeviceListResult, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> call(GetDeviceListResult result) {
                        List<String> snList = new ArrayList<>();
                        List<Device> deviceList = result.getDeviceList();
                        // A null or empty list skips the cache update and is emitted unchanged, so
                        // callers must handle null themselves.
                        if (deviceList != null && !deviceList.isEmpty()) {
                            // keep the local device cache in sync with the server list
                            for (Device entity : deviceList) {
                                snList.add(entity.getDeviceId());
                                // Each server device updates its cached entry. Nothing here
                                // removes cached devices that the server no longer returns.
                                DeviceCache.getInstance().updateDevice(entity);
                            }
                        }
                        return Observable.just(deviceList);
                    }
                });

    }

    @Override
    public Observable<UserLogoutResult> logout() {
        return AccountService.getService().logout(1);
    }
}
