/*
 * Fills the list DeviceCmd sends to choose a recorder's channels, through setters only;
 * chans_count is stored apart from chans, with nothing here tying it to chans.length.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Chooses the channels a recorder sends (a list).
 */
public class SetChanRequest extends BaseCmdRequest {
    int ch_no;
    int[] chans;
    int chans_count;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setChans(int[] chans) {
        this.chans = chans;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }
}
