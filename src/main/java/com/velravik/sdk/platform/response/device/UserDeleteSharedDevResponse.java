/*
 * A bare BaseResponse subtype with no body or extra fields.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserDeleteSharedDevResponse extends BaseResponse {
}
