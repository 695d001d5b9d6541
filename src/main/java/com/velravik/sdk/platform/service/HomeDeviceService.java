/*
 * Wraps three device calls (add, remove, set) as RxJava Observables, reached through a single
 * lazily created instance. Each method builds a Retrofit proxy for HomeDeviceServiceInterface and
 * puts userId, familyId, an area id and deviceId into a request. It returns what an anonymous
 * PlatformObservableWrapper produces from the proxy's call and that request.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.HomeDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.homedevice.AddHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.RemoveHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.SetHomeDeviceRequest;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;
import com.velravik.sdk.platform.result.homedevice.AddHomeDeviceResult;
import com.velravik.sdk.platform.result.homedevice.RemoveHomeDeviceResult;
import com.velravik.sdk.platform.result.homedevice.SetHomeDeviceResult;

import rx.Observable;

/**
 * 描述:家庭区域下设备(关注singleton)
 */
public class HomeDeviceService extends ModuleService {
    private static final String TAG = "AccountService";

    /**
     * volatile makes the assignment inside getService visible across threads, which the unlocked
     * first check in getService relies on.
     */
    private static volatile HomeDeviceService mHomeDeviceService;

    /**
     * The private constructor leaves getService as the only way to obtain an instance from outside
     * this class.
     */
    private HomeDeviceService() {
    }

    /**
     * Checks once without the lock for the fast path and again under the class lock, so only the
     * first caller to find null creates the instance.
     */
    public static HomeDeviceService getService() {
        if (mHomeDeviceService == null) {
            synchronized (HomeDeviceService.class) {
                if (mHomeDeviceService == null) {
                    mHomeDeviceService = new HomeDeviceService();
                }
            }
        }
        return mHomeDeviceService;
    }

    public Observable<AddHomeDeviceResult> addHomeDeviceV4(int userId, String familyId, String familyAreaId, String deviceId) {
        HomeDeviceServiceInterface service = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        AddHomeDeviceRequest addHomeDeviceRequest = new AddHomeDeviceRequest(userId, familyId, familyAreaId, deviceId);
        // The braces form an anonymous subclass, keeping the response and result types as type
        // arguments that can be read at runtime.
        return new PlatformObservableWrapper<AddHomeDeviceResponse, AddHomeDeviceResult>(service.addHomeDeviceV4(addHomeDeviceRequest),
                addHomeDeviceRequest, true) {
        }.get();
    }

    public Observable<RemoveHomeDeviceResult> removeHomeDeviceV4(int userId, String familyId, String familyAreaId, String deviceId) {
        HomeDeviceServiceInterface service = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        RemoveHomeDeviceRequest removeHomeDeviceRequest = new RemoveHomeDeviceRequest(userId, familyId, familyAreaId, deviceId);
        return new PlatformObservableWrapper<RemoveHomeDeviceResponse, RemoveHomeDeviceResult>(service.removeHomeDeviceV4(removeHomeDeviceRequest),
                removeHomeDeviceRequest, true) {
        }.get();
    }

    /**
     * The third parameter is named homeAreaId here but familyAreaId in add and remove; all three
     * methods put it in the same position of their requests.
     */
    public Observable<SetHomeDeviceResult> setHomeDeviceV4(int userId, String familyId, String homeAreaId, String deviceId) {
        HomeDeviceServiceInterface service = new PlatformApiRetrofit<>(HomeDeviceServiceInterface.class).getRxCallService();
        SetHomeDeviceRequest setHomeDeviceRequest = new SetHomeDeviceRequest(userId, familyId, homeAreaId, deviceId);
        return new PlatformObservableWrapper<SetHomeDeviceResponse, SetHomeDeviceResult>(service.setHomeDeviceV4(setHomeDeviceRequest),
                setHomeDeviceRequest, true) {
        }.get();
    }

}
