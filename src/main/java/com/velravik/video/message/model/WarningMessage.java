/*
 * Holds one warning message for display, optionally wrapping the platform push message along with
 * a device id and a cloud flag. The values are plain fields filled through constructors and
 * setters.
 */
package com.velravik.video.message.model;

import android.graphics.drawable.Drawable;

import com.velravik.sdk.platform.entity.v3.PushMsg;

public class WarningMessage extends AbstractMessage{

    private String msgTitle;
    private String msgContent;
    private Drawable msgIcon;

    private PushMsg pushMsg;
    private boolean cloudOpened;
    private String deviceId;
    private String thumbFilePath;

    public WarningMessage() {
    }

    /**
     * The title goes to the AbstractMessage constructor, so this class's own msgTitle field stays
     * null until setMsgTitle is called.
     */
    public WarningMessage(String msgTitle) {
        super(msgTitle);
    }

    /**
     * Only the push message is stored; the title, device id and other fields keep their defaults.
     */
    public WarningMessage(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setCloudOpened(boolean cloudOpened) {
        this.cloudOpened = cloudOpened;
    }

    public boolean isCloudOpened() {
        return cloudOpened;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // pushMsg and msgContent are left out of this text.
        return "WarningMessage{" +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgIcon=" + msgIcon +
                ", cloudOpened=" + cloudOpened +
                ", deviceId='" + deviceId + '\'' +
                ", thumbFilePath='" + thumbFilePath + '\'' +
                '}';
    }
}
