/*
 * Empty BaseResponse subclass; the distinct type is all it contributes.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserOrderCloudAddResponse extends BaseResponse {
}
