/*
 * Declares nothing of its own; every field comes from BaseResponse.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;

public class DeviceRomCheckResponseV4 extends BaseResponse {
}
