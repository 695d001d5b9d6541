/*
 * Declares nothing of its own; every field comes from BaseResponse.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetDataStatisticsResponse extends BaseResponse {
}
