/*
 * Declares a smaller Retrofit client with the same host, version and URL as DeviceInfoInterface,
 * but using the request and response classes of the device package instead of v5.deviceinfo. Each
 * method posts its request as the body and returns an RxJava Observable of the parsed response.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host(value = "platform.example")
@ApiVersion(value = ApiVersion.Version.CMS_V5)
public interface DeviceServiceInterface {

    /**
     * Has the same method name and simple type names as DeviceInfoInterface.addDevice, but the
     * classes differ, so a request built for one cannot be used with the other.
     */
    @POST("/v5/device?token=")
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);

    @POST("/v5/device?token=")
    Observable<GetAssuranceServiceResponse> getAssuranceService(@Body GetAssuranceServiceRequest request);

    @POST("/v5/device?token=")
    Observable<UserDeviceListResponse> getDeviceList(@Body UserDeviceListRequest request);

    @POST("/v5/device?token=")
    Observable<SubDeviceListResponse> getSubDeviceList(@Body GetSubDeviceListRequest request);
}
