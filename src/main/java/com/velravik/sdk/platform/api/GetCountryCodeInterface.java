/*
 * Posts a country-code request to a V5 client path and returns an Observable of the country-code
 * response.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.countrycode.CountryCodeRequest;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface GetCountryCodeInterface {
    /**
     * The token query parameter is a literal written into the path, not taken from any method
     * argument.
     */
    @POST("/v5/client?token=0.notoken")
    Observable<CountryCodeResponse> getCountryCode(@Body CountryCodeRequest request);
}
