/*
 * Empty BaseResponse subclass; the distinct type is all it contributes.
 */
package com.velravik.sdk.platform.response.location;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetSupportCountryResponse extends BaseResponse {
}
