package com.velravik.sdk.device.service;

/**
 * A command class: it has public call(CmdDeviceInfo, request, response) methods that send the
 * request to the camera, fill the response and return the camera's code (0 is success).
 */
public abstract class BaseCmd {
}
