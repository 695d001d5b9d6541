/*
 * Declares a BaseResponse subclass that adds no fields of its own.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetStatisticalCloudInfoResponse extends BaseResponse {
}
