/*
 * Pairs a channel with the FlipType DeviceCmd sets on it; flip_type starts null, and the inherited
 * checkNull does not test it, so a request with no type still counts as complete.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.constant.FlipType;

public class SetFlipRequest extends BaseCmdRequest {
    int ch_no;
    FlipType flip_type;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public FlipType getFlip_type() {
        return flip_type;
    }

    public void setFlip_type(FlipType flip_type) {
        this.flip_type = flip_type;
    }
}
