/*
 * Holds the sub device id HubFunc.deleteSubDevice was called with, returned unchanged once the
 * command's Observable emits.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

/**
 * The hub removed the sub device.
 */
public class DeleteSubDeviceResult {
    private String subDeviceId;

    public DeleteSubDeviceResult(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public String getSubDeviceId() {
        return subDeviceId;
    }

    @Override
    public String toString() {
        return "DeleteSubDeviceResult{subDeviceId=" + subDeviceId + "}";
    }
}
