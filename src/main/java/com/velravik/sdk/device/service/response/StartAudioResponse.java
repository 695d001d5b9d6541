package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The camera's answer to a live audio request.
 */
public class StartAudioResponse extends BaseCmdResponse {
}
