package com.velravik.video.sdk.device.extend;

/**
 * A JSON message exchanged with a device: its command name and request id, beside the body.
 */
public class DeviceExtendJsonRequest {
    public String cmd;
    public int request_id;
}
