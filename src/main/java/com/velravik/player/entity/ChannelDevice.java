/*
 * Pairs a recorder device with the channel numbers to show from it; both are kept as given, the
 * array being the caller's own.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

/**
 * Channels of one recorder (NVR/DVR) shown together.
 */
public class ChannelDevice {
    private Device device;
    private int[] channels;

    public ChannelDevice(Device device, int[] channels) {
        this.device = device;
        this.channels = channels;
    }

    public Device getDevice() {
        return device;
    }

    public int[] getChannels() {
        return channels;
    }
}
