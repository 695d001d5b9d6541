/*
 * Declares the Retrofit contract for two airlink lookups on the v5 platform. Each one posts its
 * request body to its own path under /v5/airlink with an empty token query value and returns an
 * RxJava 1 Observable of its typed response.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("platform.example")
public interface AirlinkServiceInterface {

    @POST("/v5/airlink/Serial?token=")
    Observable
            <GetSerialWifiInfoResponse> getSerialWifiInfo (@Body GetSerialWifiInfoRequest request);

    /**
     * Unlike the account calls, these two methods differ by path and not only by body type.
     */
    @POST("/v5/airlink/GetDevices?token=")
    Observable
            <GetWifiDevicesResponse> getWifiDevices (@Body GetWifiDevicesRequest request);
}
