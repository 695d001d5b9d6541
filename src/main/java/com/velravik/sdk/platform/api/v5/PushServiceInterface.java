/*
 * Declares push-related Retrofit calls on the same host and version as the other interfaces; each
 * posts its request as the body and returns an RxJava Observable. reportPushMetaData goes to the
 * user path while the other two go to the push path. Only selectPushPlatform has a response type
 * of its own; the other two read the reply as BaseResponse.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.push.ReportPushMetaDataRequest;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host(value = "platform.example")
@ApiVersion(value = ApiVersion.Version.CMS_V5)
public interface PushServiceInterface {

    @POST("/v5/user?token=")
    Observable<BaseResponse> reportPushMetaData(@Body ReportPushMetaDataRequest request);

    @POST("/v5/push?token=")
    Observable<BaseResponse> reportPushReceived(@Body ReportPushReceivedRequest request);

    @POST("/v5/push?token=")
    Observable<SelectPushPlatformResponse> selectPushPlatform(@Body SelectPushPlatformRequest request);
}
