/*
 * A command response holding the device's power frequency as a PowerFrequency, read and written
 * through one getter and setter.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.video.sdk.device.constant.PowerFrequency;

public class GetPowerFreqResponse extends BaseCmdResponse {
    PowerFrequency freq;

    public PowerFrequency getFreq() {
        return freq;
    }

    public void setFreq(PowerFrequency freq) {
        this.freq = freq;
    }
}
