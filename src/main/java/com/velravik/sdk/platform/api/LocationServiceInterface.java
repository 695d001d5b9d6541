/*
 * Fetches the current country code, the supported countries and location data. Each request is
 * posted as the body to the V3 user path and answered with an Observable of its response type.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.location.GetCurrentCountryCodeRequest;
import com.velravik.sdk.platform.request.location.GetLocationRequest;
import com.velravik.sdk.platform.request.location.GetSupportCountryRequest;
import com.velravik.sdk.platform.response.location.GetCurrentCountryCodeResponse;
import com.velravik.sdk.platform.response.location.GetLocationResponse;
import com.velravik.sdk.platform.response.location.GetSupportCountryResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/** 地址信息相关接口 */
@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface LocationServiceInterface {

    /**
     * All three methods share this literal path with the other V3 interfaces, so the request body
     * selects the operation. Editing the path on one method changes only that method.
     */
    @POST("/apiv3/user")
    Observable<GetCurrentCountryCodeResponse> getCurrentCountryCode(@Body GetCurrentCountryCodeRequest request);

    @POST("/apiv3/user")
    Observable<GetSupportCountryResponse> getSupportCountryCode(@Body GetSupportCountryRequest request);

    @POST("/apiv3/user")
    Observable<GetLocationResponse> getLocation(@Body GetLocationRequest request);

}
