/*
 * Classifies devices as independent (0), attached (1) or center-control (2) from an integer code,
 * and getType gives the code back.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 设备依赖类型枚举
 */

public enum DependType {

    //独立设备，包括所有2.0设备
    INDEPENDENT(0),

    //附属设备，一般是传感器设备
    ATTACHED(1),

    //中心控制设备，即支持下挂子设备的设备
    CENTER_CONTROL(2);

    private int type;

    DependType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 转换2.0服务器枚举值为App定义的类型
     * @param index 服务器定义的int值
     * @return App定义的dependent类型
     */
    public static DependType getDependType(int index) {
        // An index outside 0 to 2, such as 3, returns null rather than a default, so callers need
        // a null check.
        if (index == INDEPENDENT.type) {
            return INDEPENDENT;
        }
        if (index == ATTACHED.type) {
            return ATTACHED;
        }
        if (index == CENTER_CONTROL.type) {
            return CENTER_CONTROL;
        }
        return null;
    }
}
