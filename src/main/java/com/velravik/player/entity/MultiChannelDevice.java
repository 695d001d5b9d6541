package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

/**
 * Channels of one recorder laid out as a matrix (rows of channels).
 */
public class MultiChannelDevice {
    private Device device;
    private int[][] matrix;

    public MultiChannelDevice(Device device, int[][] matrix) {
        this.device = device;
        this.matrix = matrix;
    }

    public Device getDevice() {
        return device;
    }

    public int[][] getMatrix() {
        return matrix;
    }
}
