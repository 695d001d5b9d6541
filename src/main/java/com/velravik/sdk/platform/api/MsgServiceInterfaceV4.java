/*
 * Fetches the V4 push message list and marks push messages as read. Both requests are posted as
 * the body to the V4 message path.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequestV4;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponseV4;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息CMS接口--V4版本
 *
 */
@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface MsgServiceInterfaceV4 {

	/**
	 * The public modifier is redundant, since interface methods are implicitly public. Both
	 * methods share this path, so only the body tells them apart.
	 */
	@POST("/v4/user/msg")
	public Observable<GetPushMsgListResponseV4> getPushMsgList(@Body GetPushMsgListRequestV4 request);

	@POST("/v4/user/msg")
	public Observable<SetPushMsgReadResponseV4> setPushMsgRead(@Body SetPushMsgReadRequestV4 request);
}
