/*
 * Empty subclass of BaseResponse; nothing beyond BaseResponse's members is readable from this
 * reply.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserSetSignResponse extends BaseResponse {
}
