/*
 * Adds no members, so only what BaseResponse defines is available.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;

public class DeviceDetailInfoResponseV4 extends BaseResponse {
}
