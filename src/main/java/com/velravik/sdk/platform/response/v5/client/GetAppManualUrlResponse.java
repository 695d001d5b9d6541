/*
 * A bare BaseResponse subtype with no body or extra fields.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetAppManualUrlResponse extends BaseResponse {
}
