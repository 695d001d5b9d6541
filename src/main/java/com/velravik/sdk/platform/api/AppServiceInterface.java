/*
 * Declares one Retrofit call that POSTs an update-check request to the CMS_V5 client path and
 * returns an RxJava Observable; as written, the path sends token with an empty value.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("api-host.example")
public interface AppServiceInterface {

    String path = "/v5/client?token=";

    @POST(path)
    Observable<AppUpdateCheckResponse> checkUpdate(@Body AppUpdateCheckRequest request);
}
