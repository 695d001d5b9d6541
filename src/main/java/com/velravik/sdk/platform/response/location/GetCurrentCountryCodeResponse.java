/*
 * A bare BaseResponse subtype with no body or extra fields.
 */
package com.velravik.sdk.platform.response.location;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetCurrentCountryCodeResponse extends BaseResponse {
}
