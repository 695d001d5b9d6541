/*
 * A memberless BaseResponse subclass giving this reply a distinct type and no further fields.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;

public class VerifyUserNameResponse extends BaseResponse {
}
