/*
 * Base info query with no fields; only CmdDeviceInfo picks the camera.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class GetBaseInfoRequest extends BaseCmdRequest {
}
