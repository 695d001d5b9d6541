/*
 * Unlike the push-package class of this name, it declares no body.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetMsgPushStatusResponse extends BaseResponse {
}
