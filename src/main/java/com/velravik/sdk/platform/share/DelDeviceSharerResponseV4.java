/*
 * Reply to DelDeviceSharer with no fields beyond those of BaseResponse.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.BaseResponse;

public class DelDeviceSharerResponseV4 extends BaseResponse {
}
