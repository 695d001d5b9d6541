/*
 * Maps share-action codes 1 to 5 to the share, accept, refuse, withdraw and cancel-receive steps
 * of device sharing. getType gives a constant's code, and getShareMsgType looks a code up.
 */
package com.velravik.video.sdk.platform.constant;

public enum ShareActionTypeNew {

    //分享者分享设备
    OWN_SHARE_DEVICE(1),

    //接受者（被分享方）同意
    RECIEVER_ACCEPT(2),

    //接受者（被分享方）拒绝
    RECIEVER_REFUSE(3),

    //分享者收回分享
    OWNER_CANNEL_SHARE(4),

    //分享者取消接收
    SHARER_CANNEL_SHARE(5);

    private int type;

    ShareActionTypeNew(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Each if tests one constant's code in turn and returns on the first match. Codes outside 1 to
     * 5, such as 0 or 6, return null.
     */
    public static ShareActionTypeNew getShareMsgType(int type) {
        if (type == OWN_SHARE_DEVICE.type) {
            return OWN_SHARE_DEVICE;
        }
        if (type == RECIEVER_ACCEPT.type) {
            return RECIEVER_ACCEPT;
        }
        if (type == RECIEVER_REFUSE.type) {
            return RECIEVER_REFUSE;
        }
        if (type == OWNER_CANNEL_SHARE.type) {
            return OWNER_CANNEL_SHARE;
        }
        if (type == SHARER_CANNEL_SHARE.type) {
            return SHARER_CANNEL_SHARE;
        }
        return null;
    }

}
