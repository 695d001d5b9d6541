/*
 * Maps the codes 0, 1 and 2 to whether a scene has no server data, has server data, or has
 * unreported server data while missing from the local database. getType reads a code back.
 */
package com.velravik.video.sdk.platform.constant.v4;

public enum ExistState {
    NO_EXIST(0),    //该场景在服务器没有数据

    EXIST(1),       //该场景在服务器有数据

    EXIST_UN_REPORT(2); //该场景在数据库不存在该场景，但是在服务器有数据并且处在未上报的状态

    private int num;

    ExistState(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     */
    public static ExistState getType(int value) {

        // Any code other than 0, 1 or 2 returns null.
        if (NO_EXIST.num == value) {
            return NO_EXIST;
        } else if (EXIST.num == value) {
            return EXIST;
        } else if (EXIST_UN_REPORT.num == value) {
            return EXIST_UN_REPORT;
        }
        return null;
    }
}
