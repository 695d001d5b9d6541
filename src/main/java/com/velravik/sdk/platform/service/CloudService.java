/*
 * Builds every cloud call the same way: a fresh CloudServiceInterface proxy from
 * PlatformApiRetrofit, a request stamped with the caller's requestId plus any body fields, then a
 * PlatformObservableWrapper whose get turns the raw response observable into the matching result
 * observable. The class is a lazily created singleton reached through getService and keeps no
 * state between calls, so the methods can be called in any order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.CloudServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserOrderCloudListRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUserOrderCloudListResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;

import rx.Observable;

/**
 * Cloud storage calls: the tokens for the user's and the devices' cloud space, the payment servers, the
 * user's cloud services and orders.
 */
public class CloudService extends ModuleService {
    /**
     * Volatile so that, under double-checked locking, other threads see a fully constructed
     * instance once the reference is non-null.
     */
    private static volatile CloudService sCloudService;

    private CloudService() {
    }

    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static CloudService getService() {
        if (sCloudService == null) {
            synchronized (CloudService.class) {
                if (sCloudService == null) {
                    sCloudService = new CloudService();
                }
            }
        }
        return sCloudService;
    }

    public Observable<GetUserDeviceCloudTokenResult> getUserDeviceCloudToken(int requestId) {
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetUserDeviceCloudTokenRequest request = new GetUserDeviceCloudTokenRequest(requestId);
        // The empty braces make an anonymous subclass, so both type arguments of the wrapper stay
        // recorded in its generic superclass at run time, which a plain instantiation would not
        // keep.
        return new PlatformObservableWrapper<GetUserDeviceCloudTokenResponse, GetUserDeviceCloudTokenResult>(service.getUserDeviceCloudToken(request), request, true) {
        }.get();
    }

    public Observable<GetUserCloudTokenResult> getUserCloudToken(int requestId) {
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetUserCloudTokenRequest request = new GetUserCloudTokenRequest(requestId);
        return new PlatformObservableWrapper<GetUserCloudTokenResponse, GetUserCloudTokenResult>(service.getUserCloudToken(request), request, true) {
        }.get();
    }

    public Observable<GetPayWebServersResult> getPayWebServers(int requestId) {
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetPayWebServersRequest request = new GetPayWebServersRequest(requestId);
        return new PlatformObservableWrapper<GetPayWebServersResponse, GetPayWebServersResult>(service.getPayWebServers(request), request, true) {
        }.get();
    }

    /**
     * The three strings go into the request body as given; nulls are passed through without any
     * check here.
     */
    public Observable<GetUserCloudInfoResult> getUserCloudInfo(int requestId, String serviceType, String deviceId, String serviceTag) {
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetUserCloudInfoRequest request = new GetUserCloudInfoRequest(requestId);
        request.body.service_type = serviceType;
        request.body.device_id = deviceId;
        request.body.service_tag = serviceTag;
        return new PlatformObservableWrapper<GetUserCloudInfoResponse, GetUserCloudInfoResult>(service.getUserCloudInfo(request), request, true) {
        }.get();
    }

    /**
     * The order state, the time window and the paging values are copied into the body unchanged;
     * no range or ordering check is made, so a start after the end reaches the server as is.
     */
    public Observable<GetUserOrderCloudListResult> getUserOrderCloudList(int requestId, int orderState, long startTime, long endTime,
                                                                        int pageNum, int pageSize) {
        CloudServiceInterface service = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetUserOrderCloudListRequest request = new GetUserOrderCloudListRequest(requestId);
        request.body.order_state = orderState;
        request.body.start_time = startTime;
        request.body.end_time = endTime;
        request.body.page_num = pageNum;
        request.body.page_size = pageSize;
        return new PlatformObservableWrapper<GetUserOrderCloudListResponse, GetUserOrderCloudListResult>(service.getUserOrderCloudList(request), request, true) {
        }.get();
    }
}
