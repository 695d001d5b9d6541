/*
 * Empty BaseResponse subclass; a same-named class also exists under v5.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetMsgPushStatusResponse extends BaseResponse {
}
