/*
 * Sets and reads the message push status. Both requests are posted as the body to the V5 message
 * path and return an Observable of the response.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface PushManagerInterface {

    /**
     * The token query parameter is fixed in the path, with no value supplied by a method argument,
     * so both methods send an identical URL.
     */
    @POST("/v5/msg?token=")
    Observable<SetMsgPushStatusResponse> setMsgPushStatus(@Body SetMsgPushStatusRequest request);

    @POST("/v5/msg?token=")
    Observable<GetMsgPushStatusResponse> getMsgPushStatus(@Body GetMsgPushStatusRequest request);

}
