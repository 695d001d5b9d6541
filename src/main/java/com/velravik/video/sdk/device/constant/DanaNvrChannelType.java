/*
 * Maps NVR channel type codes 0 to 4 to constants; the lookup never returns null because unmatched
 * codes fall back to ALL.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：Nvr通道类型，未知值按全部通道处理
 */

public enum DanaNvrChannelType {
    /**
     * 全部通道
     */
    ALL(0),
    /**
     * 用户主动添加
     */
    ADD(4),
    /**
     * 设备自添加
     */
    ADD_AUTO(1),
    /**
     * 用户添加通道
     */
    ADD_USER(2),
    /**
     * 用户删除通道
     */
    DEL_USER(3)
    ;
    private int num;

    DanaNvrChannelType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * ordinal() does not equal the code here (ADD has ordinal 1 but code 4), so each num is
     * compared explicitly; an unknown code such as 7 yields ALL.
     */
    public static DanaNvrChannelType getDanaNvrChannelType(int num) {
        if (num == ALL.num) return ALL;
        else if (num == ADD.num) return ADD;
        else if (num == ADD_AUTO.num) return ADD_AUTO;
        else if (num == ADD_USER.num) return ADD_USER;
        else if (num == DEL_USER.num) return DEL_USER;
        else return ALL;
    }
}
