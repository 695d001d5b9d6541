/*
 * Tags a command as a control request (code 1) or a data-report subscription (code 2), and getType
 * converts a code back.
 */
package com.velravik.video.sdk.platform.constant.v4;

public enum CmdType {
    CONTROL(1), //控制命令，用于用户操作设备并获得操作返回

    REPORT(2);  //数据上报，用户订阅设备上报的数据

    private int num;

    CmdType(int num) {
        this.num = num;
    }

    public int getValue() {
        return num;
    }

    /**
     * 获取枚举类型
     */
    public static CmdType getType(int value) {
        // Returns null for any code other than 1 or 2.
        if (CONTROL.num == value) {
            return CONTROL;
        } else if (REPORT.num == value) {
            return REPORT;
        }

        return null;
    }

}
