/*
 * A command response holding the image flip type a device reports, as a FlipType, with one getter
 * and setter.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.constant.FlipType;

public class GetFlipResponse extends BaseCmdResponse {
    FlipType flip_type;

    public FlipType getFlip_type() {
        return flip_type;
    }

    public void setFlip_type(FlipType flip_type) {
        this.flip_type = flip_type;
    }
}
