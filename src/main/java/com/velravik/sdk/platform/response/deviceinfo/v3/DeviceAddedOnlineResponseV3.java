/*
 * Empty BaseResponse subclass; unlike its V4 counterpart, it declares no body.
 */
package com.velravik.sdk.platform.response.deviceinfo.v3;

import com.velravik.sdk.platform.base.BaseResponse;

public class DeviceAddedOnlineResponseV3 extends BaseResponse {
}
