/*
 * Empty subclass of BaseResponse; all readable data is whatever BaseResponse itself declares.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class ProduceAccessTokenResponse extends BaseResponse {
}
