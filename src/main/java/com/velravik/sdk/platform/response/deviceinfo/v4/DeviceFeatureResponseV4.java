/*
 * Empty BaseResponse subclass; the distinct type is all it contributes.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;

public class DeviceFeatureResponseV4 extends BaseResponse {
}
