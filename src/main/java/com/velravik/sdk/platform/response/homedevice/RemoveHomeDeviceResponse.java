/*
 * Adds no members, so only what BaseResponse defines is available.
 */
package com.velravik.sdk.platform.response.homedevice;

import com.velravik.sdk.platform.base.BaseResponse;

public class RemoveHomeDeviceResponse extends BaseResponse {
}
