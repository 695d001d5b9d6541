/*
 * Maps the codes 1 to 6 to the device list categories asked for: own, shared with me, public,
 * favourites, shared with others and family devices. getNum gives the code back.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 接口的Get分享类型
 */

public enum GetType {

    MINE(1),//我的设备

    SHARE_WITH_ME(2),//共享给我的设备

    PUBLIC(3),//公共设备

    ATTENTION(4),//收藏

    SHARE_WITH_OTHERS(5),//共享给他人

    FAMILY(6);//家庭设备


    private int num;

    GetType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Tests each code in turn. For example, 4 returns ATTENTION, while 0 or 7 returns null.
     */
    public static GetType getGetType(int num){
        if (num == MINE.num){
            return MINE;
        }
        if (num == SHARE_WITH_ME.num){
            return SHARE_WITH_ME;
        }
        if (num == PUBLIC.num){
            return PUBLIC;
        }
        if (num == ATTENTION.num){
            return ATTENTION;
        }
        if (num == SHARE_WITH_OTHERS.num){
            return SHARE_WITH_OTHERS;
        }
        if (num == FAMILY.num){
            return FAMILY;
        }
        return null;
    }
}
