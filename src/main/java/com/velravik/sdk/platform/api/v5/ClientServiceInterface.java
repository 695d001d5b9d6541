package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.client.AppUpdateCheckRequest;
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

import rx.c_2;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("platform.example")
public interface ClientServiceInterface {

    @POST("/v5/client?token=0.notoken")
    c_2
            <GetCurrentRegionCodeResponse> getCurrentRegionCode (@Body GetCurrentRegionCodeRequest request);

    @POST("/v5/client?token=0.notoken")
    c_2
            <GetRegionCodesResponse> getRegionCodes (@Body GetRegionCodesRequest request);

    @POST("/v5/client?token=0.notoken")
    c_2
            <AppUpdateCheckResponse> appUpdateCheck (@Body AppUpdateCheckRequest request);

    @POST("/v5/client?token=0.notoken")
    c_2
            <GetPosInfoResponse> getPosInfo (@Body GetPosInfoRequest request);

    @POST("/v5/client?token=0.notoken")
    c_2
            <GetAppManualUrlResponse> getAppManualUrl (@Body GetAppManualUrlRequest request);
}
