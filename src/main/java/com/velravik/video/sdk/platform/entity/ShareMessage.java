/*
 * A serializable record of one share event: the action taken and the device, sender and receiver
 * it concerns. Fields can be set through the setters or directly, since all are public.
 */
package com.velravik.video.sdk.platform.entity;

import com.velravik.video.sdk.platform.constant.ShareActionTypeNew;

public class ShareMessage implements java.io.Serializable {
    public ShareActionTypeNew action;
    public String device_id;
    public String device_name;
    public String receiver_name;
    public String sender_id;
    public String sender_name;

    /**
     * Each setter only stores its argument, with no checks, so any field may stay null.
     */
    public void setAction(ShareActionTypeNew action) {
        this.action = action;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }
}
