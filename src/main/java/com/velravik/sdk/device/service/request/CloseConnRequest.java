package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Closes the connection to a camera.
 */
public class CloseConnRequest extends BaseCmdRequest {
}
