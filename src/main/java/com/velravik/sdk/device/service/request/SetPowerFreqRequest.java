/*
 * Pairs a channel with the PowerFrequency DeviceCmd writes to it; that enum comes from the video
 * SDK's constant package, and freq stays null until set, which checkNull does not test.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.video.sdk.device.constant.PowerFrequency;

public class SetPowerFreqRequest extends BaseCmdRequest {
    int ch_no;
    PowerFrequency freq;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public PowerFrequency getFreq() {
        return freq;
    }

    public void setFreq(PowerFrequency freq) {
        this.freq = freq;
    }
}
