/*
 * Share invitation message: adds its handle status, the device, the sender and receiver, and the
 * share action type to the base fields.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.constant.v3.message.ShareActionType;

public class SdkShareSysMsg extends SdkBaseSysMsg {
    public SdkSysMsgHandleStatus status;
    public String deviceId;
    public String deviceName;
    public String senderId;
    public String senderName;
    public String receiverName;
    public ShareActionType shareType;
}
