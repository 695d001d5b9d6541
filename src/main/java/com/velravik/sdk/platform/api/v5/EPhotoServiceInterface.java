/*
 * Declares one Retrofit call that posts a GetPhonePutInfoRequest and returns an Observable of its
 * response. Its path starts with /apiv5 rather than the /v5 used by the other interfaces in this
 * package.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.ephone.GetPhonePutInfoRequest;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host(value = "platform.example")
@ApiVersion(value = ApiVersion.Version.CMS_V5)
public interface EPhotoServiceInterface {

    @POST("/apiv5/dana_cloud_service?token=")
    Observable<GetPhonePutInfoResponse> getEPhotoPutInfo(@Body GetPhonePutInfoRequest request);
}
