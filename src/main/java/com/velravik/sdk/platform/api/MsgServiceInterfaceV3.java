/*
 * Lists device messages, fetches a message summary, answers a device share and records a message
 * read time. Each request is posted as the body to the V3 user path and returns an Observable.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgAbstractRequestV3;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgListRequestV3;
import com.velravik.sdk.platform.request.message.v3.HandleDeviceShareRequestV3;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/** 消息CMS接口--V3版本 */
@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface MsgServiceInterfaceV3 {

    @POST("/apiv3/user")
    Observable<GetDevMsgListResponseV3> getDevMsgList(@Body GetDevMsgListRequestV3 request);

    @POST("/apiv3/user")
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequestV3 request);

    /**
     * This call and setDevMsgReadTime return the plain BaseResponse instead of a dedicated type.
     * Their callers therefore receive only the fields declared on BaseResponse itself.
     */
    @POST("/apiv3/user")
    Observable<BaseResponse> handleDeviceShare(@Body HandleDeviceShareRequestV3 request);

    @POST("/apiv3/user")
    Observable<BaseResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);
}
