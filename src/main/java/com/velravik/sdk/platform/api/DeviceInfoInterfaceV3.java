/*
 * Declares four Retrofit calls that fetch device data: base info, detail info, feature data and
 * the added-online state. Each POSTs its V3 request type as the body and returns an RxJava
 * Observable of the V3 response. All four use the literal /apiv3/user, the same text as
 * AccountServiceInterface.path but kept separately, so changing one does not change the other.
 * DeviceInfoInterfaceV4 offers the same four operations on the v4 path.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceAddedOnlineRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceBaseInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceDetailInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceFeatureRequestV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceAddedOnlineResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceBaseInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceDetailInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("api-host.example")
public interface DeviceInfoInterfaceV3 {

    @POST("/apiv3/user")
    Observable<DeviceBaseInfoResponseV3> getDeviceBaseInfo(@Body DeviceBaseInfoRequestV3 requestData);

    @POST("/apiv3/user")
    Observable<DeviceDetailInfoResponseV3> getDeviceDetailInfo(@Body DeviceDetailInfoRequestV3 requestData);

    @POST("/apiv3/user")
    Observable<DeviceFeatureResponseV3> getDeviceFeature(@Body DeviceFeatureRequestV3 requestData);

    @POST("/apiv3/user")
    Observable<DeviceAddedOnlineResponseV3> getDeviceAddedOnline(@Body DeviceAddedOnlineRequestV3 requestData);
}
