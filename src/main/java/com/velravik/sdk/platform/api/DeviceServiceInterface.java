/*
 * Declares the CMS_V5 device calls for listing a user's devices, listing sub-devices and adding a
 * device. Each POSTs its request as the body to one shared path and returns an RxJava Observable.
 * As written, the path carries an empty token query parameter, as the app client path does.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("api-host.example")
public interface DeviceServiceInterface {

    /**
     * Retrofit keeps a query string in a relative URL as given but rejects {name} placeholders
     * inside it, so the token value cannot be templated into this string.
     */
    @POST("/v5/device?token=")
    Observable<UserDeviceListResponse> getDeviceList(@Body UserDeviceListRequest request);

    @POST("/v5/device?token=")
    Observable<SubDeviceListResponse> getSubDeviceList(@Body GetSubDeviceListRequest request);

    @POST("/v5/device?token=")
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);
}
