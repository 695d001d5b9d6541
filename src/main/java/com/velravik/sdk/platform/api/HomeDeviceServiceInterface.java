/*
 * Adds, removes and updates devices within a home, each by posting a request object as the body to
 * the V4 home path and returning an Observable of the response.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.homedevice.AddHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.RemoveHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.SetHomeDeviceRequest;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface HomeDeviceServiceInterface {

    /**
     * Implicitly static and final, so the POST annotations below can use it as a constant. It
     * holds the same value as the constant in the family relationship interface.
     */
    String path = "/v4/user/home";

    @POST(path)
    Observable<AddHomeDeviceResponse> addHomeDeviceV4(@Body AddHomeDeviceRequest request);

    @POST(path)
    Observable<RemoveHomeDeviceResponse> removeHomeDeviceV4(@Body RemoveHomeDeviceRequest request);

    @POST(path)
    Observable<SetHomeDeviceResponse> setHomeDeviceV4(@Body SetHomeDeviceRequest request);
}
