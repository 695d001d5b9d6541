/*
 * Adds no members, so only what BaseResponse defines is available.
 */
package com.velravik.sdk.platform.response.message.v4;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetPushMsgReadResponseV4 extends BaseResponse {
}
