package com.velravik.sdk.device.callback;

/**
 * The connection to a device changed (connStatus as the device library numbers it).
 */
public interface OnConnectionStatusCallback {
    int onChanged(String devId, int connStatus);
}
