/*
 * Raw bytes for the camera, kept by reference rather than copied; checkNull stays false even when
 * null.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SendDanaDataRequest extends BaseCmdRequest {
    byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
