/*
 * Maps the device online codes 0 to 3 to offline, online, unknown and suspended states, and getNum
 * gives the code back.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 2.0版本设备在线状态
 */

public enum OnlineType {
    OFFLINE(0),//离线

    ONLINE(1),//在线

    OTHER(2),//未知

    SUSPEND(3);//静默

    private int num;

    /**
     * Checks ONLINE first, but the codes are distinct, so the order does not matter. Values
     * outside 0 to 3 return null, which is separate from OTHER's code 2.
     */
    public static OnlineType getOnlineType(int num) {

        if (ONLINE.num == num) {
            return ONLINE;
        }
        if (OFFLINE.num == num) {
            return OFFLINE;
        }
        if (SUSPEND.num == num) {
            return SUSPEND;
        }
        if (OTHER.num == num) {
            return OTHER;
        }
        return null;
    }

    OnlineType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

}
