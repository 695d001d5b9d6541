package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.CloudServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;

import rx.Observable;

/**
 * Cloud storage calls: the tokens for the user's and the devices' cloud space, and the payment servers.
 */
public class CloudService extends ModuleService {
    private static CloudService sCloudService;

    private CloudService() {
    }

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
}
