/*
 * Retrofit declarations for the v5 cloud CMS endpoints; the two class annotations choose the API
 * version and the host. All four calls post their request object as the body to the same path, so
 * from the client side they differ only in the request type they send.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.cloud.example")
public interface CloudServiceInterface {
    @POST("/apiv5/dana_cloud_service?token=")
    Observable<GetFreeServiceStateResponse> getFreeServiceState(@Body GetFreeServiceStateRequest request);

    @POST("/apiv5/dana_cloud_service?token=")
    Observable<AutoPaySupportResponse> checkSupportAutoPay(@Body AutoPaySupportRequest request);

    @POST("/apiv5/dana_cloud_service?token=")
    Observable<GetActivityServiceListResponse> getActivityServiceList(@Body GetActivityServiceListRequest request);

    /**
     * Takes its request and response types from the platform device package rather than from this
     * package.
     */
    @POST("/apiv5/dana_cloud_service?token=")
    Observable<GetAssuranceServiceResponse> getAssuranceService(@Body GetAssuranceServiceRequest request);

}
