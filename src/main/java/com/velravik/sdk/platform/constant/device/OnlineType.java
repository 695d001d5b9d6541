/*
 * Device connection states with integer codes; getOnlineType maps 0, 1 and 3 to their states and
 * any other code, including 2, to OTHER, never null.
 */
package com.velravik.sdk.platform.constant.device;

public enum OnlineType {
    OFFLINE(0),
    ONLINE(1),
    OTHER(2),
    SUSPEND(3);

    private int num;


    public static OnlineType getOnlineType(int num) {
        if (ONLINE.getNum() == num) {
            return ONLINE;
        } else if (OFFLINE.getNum() == num) {
            return OFFLINE;
        } else if (SUSPEND.getNum() == num) {
            return SUSPEND;
        }
        return OTHER;
    }

    OnlineType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }


}
