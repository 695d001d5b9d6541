/*
 * Declares the message calls of a Retrofit client: each method posts its request object as the
 * body and returns an RxJava Observable of the parsed response. Every call but handleDeviceShare
 * goes to the msg path; that one posts to the user path, so changing the msg path leaves it alone.
 * Request classes come from both the v5.message and message.v3 packages. handleDeviceShare and
 * reportDoorBellState return the shared BaseResponse instead of a type of their own.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v3.HandleDeviceShareRequestV3;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host(value = "platform.example")
@ApiVersion(value = ApiVersion.Version.CMS_V5)
public interface MessageInterface {
    @POST("/v5/msg?token=")
    Observable<DelDevMsgResponse> delDevMsg(@Body DelDevMsgRequest request);

    @POST("/v5/msg?token=")
    Observable<DeleteSystemMsgResponseV5> deleteSysMsgV5(@Body DeleteSystemMsgRequestV5 request);

    @POST("/v5/msg?token=")
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequest request);

    @POST("/v5/msg?token=")
    Observable<GetDevMsgListResponse> getDevMsgList(@Body GetDevMsgListRequest request);

    @POST("/v5/msg?token=")
    Observable<GetMsgPushStatusResponse> getMsgPushStatus(@Body GetMsgPushStatusRequest request);

    @POST("/v5/msg?token=")
    Observable<GetSysMsgAbstractResponseV5> getSysMsgAbstractV5(@Body GetSysMsgAbstractRequestV5 request);

    @POST("/v5/msg?token=")
    Observable<GetSysMsgListResponseV5> getSysMsgListV5(@Body GetSysMsgListRequestV5 request);

    /**
     * Posts to /v5/user, not /v5/msg, with a request class from message.v3. The reply is read as
     * the generic BaseResponse, so callers see only what BaseResponse exposes.
     */
    @POST("/v5/user?token=")
    Observable<BaseResponse> handleDeviceShare(@Body HandleDeviceShareRequestV3 request);

    /**
     * Returns BaseResponse rather than a type of its own, so callers get only the fields
     * BaseResponse declares.
     */
    @POST("/v5/msg?token=")
    Observable<BaseResponse> reportDoorBellState(@Body ReportDoorBellStateRequest request);

    /**
     * The request class is from message.v3 and the response from v5.message.
     * MsgServiceInterface.setDevMsgReadTime sends the same request class to the same URL but reads
     * the reply as BaseResponse.
     */
    @POST("/v5/msg?token=")
    Observable<SetDevMsgReadTimeResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);

    @POST("/v5/msg?token=")
    Observable<SetMsgPushStatusResponse> setMsgPushStatus(@Body SetMsgPushStatusRequest request);

    @POST("/v5/msg?token=")
    Observable<SetSysMsgReadResponseV5> setSysMsgReadV5(@Body SetSysMsgReadRequestV5 request);

}
