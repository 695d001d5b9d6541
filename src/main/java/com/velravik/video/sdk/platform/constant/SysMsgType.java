/*
 * Maps the message codes 1 and 2 to share or normal system messages through geSysMsgType. The enum
 * has no getter for the code.
 */
package com.velravik.video.sdk.platform.constant;

public enum SysMsgType {

    //分享消息
    SHARE(1),

    //普通系统消息
    NORMAL(2);

    private int type;

    SysMsgType(int type) {
        this.type = type;
    }

    /**
     * Returns null for codes other than 1 and 2.
     */
    public static SysMsgType geSysMsgType(int type){
        if (type == SHARE.type){
            return SHARE;
        }
        if (type == NORMAL.type){
            return NORMAL;
        }
        return null;
    }
}
