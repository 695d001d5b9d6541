/*
 * A command request carrying a channel number and the video quality to set on it, each read and
 * written through a plain getter and setter.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetVideoRequest extends BaseCmdRequest {
    int ch_no;
    int video_quality;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getVideo_quality() {
        return video_quality;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }
}
