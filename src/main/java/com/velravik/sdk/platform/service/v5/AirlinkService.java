/*
 * Both calls follow one pattern: a fresh AirlinkServiceInterface proxy, a request built from the
 * arguments, and a PlatformObservableWrapper whose get turns the raw observable into a result
 * observable; neither calls ignoreCheckLogin. getDevicesInTargetWifi yields a GetWifiDevicesResult
 * whose device id list can be null when the body is missing. The service is a lazily created
 * singleton reached through getService.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AirlinkServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.sdk.platform.result.v5.airlink.GetWifiDevicesResult;

import rx.Observable;

/**
 * Wi-Fi set-up calls of the v5 platform: which devices joined the network with the user's check code.
 */
public class AirlinkService extends ModuleService {
    /**
     * Volatile so that, under double-checked locking, other threads see a fully constructed
     * instance once the reference is non-null.
     */
    private static volatile AirlinkService sAirlinkService;

    private AirlinkService() {
    }

    /**
     * Double-checked locking: the outer check avoids the lock after creation, the inner one stops
     * two racing threads from each creating an instance.
     */
    public static AirlinkService getService() {
        if (sAirlinkService == null) {
            synchronized (AirlinkService.class) {
                if (sAirlinkService == null) {
                    sAirlinkService = new AirlinkService();
                }
            }
        }
        return sAirlinkService;
    }

    public Observable<GetWifiDevicesResult> getDevicesInTargetWifi(int appId, String userName, String checkCode) {
        AirlinkServiceInterface service = new PlatformApiRetrofit<>(AirlinkServiceInterface.class).getRxCallService();
        GetWifiDevicesRequest request = new GetWifiDevicesRequest(appId, userName, checkCode);
        return new PlatformObservableWrapper<GetWifiDevicesResponse, GetWifiDevicesResult>(service.getWifiDevices(request), request, true) {
        }.get();
    }

    public Observable<GetSerialWifiInfoResult> getSerialWifiInfo(int appId, String userName, String lang, String ssid, String password, int[] bssid) {
        AirlinkServiceInterface service = new PlatformApiRetrofit<>(AirlinkServiceInterface.class).getRxCallService();
        // lang, ssid, password and the int array bssid go into the request as given; nothing is
        // validated or converted here.
        GetSerialWifiInfoRequest request = new GetSerialWifiInfoRequest(appId, userName, lang, ssid, password, bssid);
        return new PlatformObservableWrapper<GetSerialWifiInfoResponse, GetSerialWifiInfoResult>(service.getSerialWifiInfo(request), request, true) {
        }.get();
    }
}
