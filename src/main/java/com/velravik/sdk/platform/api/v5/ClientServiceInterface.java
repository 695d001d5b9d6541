/*
 * Declares the Retrofit contract for client-level queries on the v5 platform: the current region
 * code and the list of region codes, an app update check, position info and a manual URL. All five
 * methods post their request body to the same /v5/client path with token=0.notoken, so only the
 * body type tells them apart. Each returns an RxJava 1 Observable of its typed response, and the
 * interface carries the same Host and CMS_V5 tags as the account service.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.request.v5.client.GetAppManualUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;
import com.velravik.sdk.platform.request.v5.client.GetPosInfoRequest;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("platform.example")
public interface ClientServiceInterface {

    @POST("/v5/client?token=0.notoken")
    Observable
            <GetCurrentRegionCodeResponse> getCurrentRegionCode (@Body GetCurrentRegionCodeRequest request);

    @POST("/v5/client?token=0.notoken")
    Observable
            <GetRegionCodesResponse> getRegionCodes (@Body GetRegionCodesRequest request);

    /**
     * The update check takes its request class from the app request package, not the v5 client
     * package, while its response class is still the v5 client one.
     */
    @POST("/v5/client?token=0.notoken")
    Observable
            <AppUpdateCheckResponse> appUpdateCheck (@Body AppUpdateCheckRequest request);

    @POST("/v5/client?token=0.notoken")
    Observable
            <GetPosInfoResponse> getPosInfo (@Body GetPosInfoRequest request);

    @POST("/v5/client?token=0.notoken")
    Observable
            <GetAppManualUrlResponse> getAppManualUrl (@Body GetAppManualUrlRequest request);
}
