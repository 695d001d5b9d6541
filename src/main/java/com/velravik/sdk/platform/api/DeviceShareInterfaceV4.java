/*
 * Declares the CMS_V4 sharing calls: the owner sharing or cancelling a share, listing the users a
 * device is shared with, and removing one of them. Each POSTs its request type as the body to
 * /v4/user/device, the path DeviceInfoInterfaceV4 also uses, and returns an RxJava Observable of
 * the matching response.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.share.DelDeviceSharerRequestV4;
import com.velravik.sdk.platform.share.DelDeviceSharerResponseV4;
import com.velravik.sdk.platform.share.ListDeviceSharerRequestV4;
import com.velravik.sdk.platform.share.ListDeviceSharerResponseV4;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.sdk.platform.share.UserDeviceShareResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V4)
@Host("api-host.example")
public interface DeviceShareInterfaceV4 {

    /**
     * 设备主人分享或取消分享设备
     */
    @POST("/v4/user/device")
    Observable<UserDeviceShareResponseV4> ownerShareOrCancelDevice(@Body UserDeviceShareRequestV4 request);

    @POST("/v4/user/device")
    Observable<ListDeviceSharerResponseV4> getDeviceSharedUser(@Body ListDeviceSharerRequestV4 request);

    @POST("/v4/user/device")
    Observable<DelDeviceSharerResponseV4> delDeviceSharedUser(@Body DelDeviceSharerRequestV4 request);
}
