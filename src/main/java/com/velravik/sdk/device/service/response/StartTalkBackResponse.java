package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The camera's answer to a talk back request.
 */
public class StartTalkBackResponse extends BaseCmdResponse {
}
