/*
 * Pairs a device id with one channel number, read through two getters.
 */
package com.velravik.video.sdk.platform.entity;

public class DeviceChannel {
    public String deviceId;
    public int channel;

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannel() {
        return channel;
    }
}
