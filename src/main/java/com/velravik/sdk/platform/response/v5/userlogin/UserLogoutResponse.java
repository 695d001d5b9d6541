/*
 * Adds nothing to BaseResponse; it is a distinct, memberless type for this reply.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserLogoutResponse extends BaseResponse {
}
