/*
 * Adds no members, so only what BaseResponse defines is available.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserSetPhotoResponse extends BaseResponse {
}
