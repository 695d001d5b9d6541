package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.constant.ClientType;

/**
 * Asks a camera for live video of a channel, at a quality, for a kind of client, on a stream.
 */
public class StartVideoRequest extends BaseCmdRequest {
    int ch_no;
    int video_quality;
    int client_type;
    int vstrm;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type.getNum();
    }

    public void setVstrm(int vstrm) {
        this.vstrm = vstrm;
    }
}
