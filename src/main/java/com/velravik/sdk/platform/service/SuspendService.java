/*
 * Sets a device's suspend level and fetches online information for a list of devices, returning
 * each result as an RxJava Observable. Both public methods get their API client from
 * getRxCallService, build a request from their arguments, and wrap the call in a
 * PlatformObservableWrapper whose get() supplies the Observable.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.SuspendServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.video.sdk.platform.constant.SuspendLevel;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.result.device.SetSuspendResult;

import java.util.List;

import rx.Observable;

public class SuspendService extends ModuleService {

    /**
     * Returns a new instance on every call; the class has no fields, so separate instances behave
     * the same.
     */
    public static SuspendService getInstance() {
        return new SuspendService();
    }

    private SuspendServiceInterface getService() {
        PlatformApiRetrofit<SuspendServiceInterface> retrofit = new PlatformApiRetrofit<>(SuspendServiceInterface.class);
        return retrofit.getService();
    }

    /**
     * Creates a new PlatformApiRetrofit on each call, so every public method call builds its own
     * wrapper before issuing the request.
     */
    private SuspendServiceInterface getRxCallService() {
        PlatformApiRetrofit<SuspendServiceInterface> retrofit = new PlatformApiRetrofit<>(SuspendServiceInterface.class);
        return retrofit.getRxCallService();
    }

    private SuspendService() {

    }

    public Observable<SetSuspendResult> setSuspend(int userId, String devId, SuspendLevel suspendLevel) {
        // suspendLevel goes into the request as the enum itself, without being converted to
        // another value here.
        SetSuspendRequest request = new SetSuspendRequest(userId, devId, suspendLevel);
        return new PlatformObservableWrapper<SetSuspendResponse, SetSuspendResult>(getRxCallService().setSuspend(request), request, true) {
        }.get();
    }

    public Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo(int userId, List<String> deviceIds) {
        // All deviceIds are sent in one request, so a single call covers the whole list.
        GetDeviceOnlineInoRequest request = new GetDeviceOnlineInoRequest(userId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult>(getRxCallService().getDeviceOnlineInfo(request), request, true) {
        }.get();
    }
}
