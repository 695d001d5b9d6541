/*
 * Removes a device on the platform and then, only when the response code is 0, from the local
 * DeviceCache singleton too, so the cache follows what the server accepted. Own and shared devices
 * use separate requests and interface calls but the same cache update. The singleton is reached
 * through getDeviceInfoService rather than the getService used by the other services.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareDelRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;

import rx.Observable;

/**
 * Device calls of the v5 platform: removing an own device or one shared with the user.
 */
public class DeviceInfoService extends ModuleService {
    /**
     * Volatile so that, under double-checked locking, other threads see a fully constructed
     * instance once the reference is non-null.
     */
    private static volatile DeviceInfoService sDeviceInfoService;

    private DeviceInfoService() {
    }

    /**
     * Double-checked locking: the outer check avoids the lock after creation, the inner one stops
     * two racing threads from each creating an instance.
     */
    public static DeviceInfoService getDeviceInfoService() {
        if (sDeviceInfoService == null) {
            synchronized (DeviceInfoService.class) {
                if (sDeviceInfoService == null) {
                    sDeviceInfoService = new DeviceInfoService();
                }
            }
        }
        return sDeviceInfoService;
    }

    /**
     * device_id is final because the anonymous callback captures it and reads it after this method
     * has returned.
     */
    public Observable<UserDeviceDelResult> delDevice(int appId, final String device_id) {
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        UserDeviceDelRequest request = new UserDeviceDelRequest(appId, device_id);
        return new PlatformObservableWrapper<UserDeviceDelResponse, UserDeviceDelResult>(service.delDevice(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {
            @Override
            public void doWithResponse(UserDeviceDelResponse response) {
                // Only code 0 removes the id locally; any other code, such as 1, leaves the device
                // in the cache.
                if (response.getCode() == 0) {
                    DeviceCache.getInstance().removeDevice(device_id);
                }
            }
        }).get();
    }

    public Observable<UserDeviceShareDelResult> delSharedDevice(int appId, final String device_id) {
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        UserDeviceShareDelRequest request = new UserDeviceShareDelRequest(appId, device_id);
        return new PlatformObservableWrapper<UserDeviceShareDelResponse, UserDeviceShareDelResult>(service.delSharedDevice(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceShareDelResponse>() {
            @Override
            public void doWithResponse(UserDeviceShareDelResponse response) {
                if (response.getCode() == 0) {
                    // Shared devices leave DeviceCache through the same removeDevice call as own
                    // devices, again only on code 0.
                    DeviceCache.getInstance().removeDevice(device_id);
                }
            }
        }).get();
    }
}
