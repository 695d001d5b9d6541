package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;
import java.util.List;

/**
 * A device and the recordings of its SD card to play, the first one first.
 */
public class SdRecordDevice {
    private Device device;
    private List<SdRecord> sdRecords;

    public SdRecordDevice(Device device, List<SdRecord> sdRecords) {
        this.device = device;
        this.sdRecords = sdRecords;
    }

    public Device getDevice() {
        return device;
    }

    public List<SdRecord> getSdRecords() {
        return sdRecords;
    }
}
