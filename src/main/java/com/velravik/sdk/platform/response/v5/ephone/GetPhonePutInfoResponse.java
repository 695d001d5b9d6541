/*
 * Declares nothing of its own; every field comes from BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.ephone;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetPhonePutInfoResponse extends BaseResponse {
}
