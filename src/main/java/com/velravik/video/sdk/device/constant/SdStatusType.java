/*
 * Describes the SD card state with codes 1 to 4: no card detected, normal, format and damaged.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：SD卡状态
 *
 */

public enum SdStatusType {
    /**
     * 未检测到SD卡
     */
    NO_SDC(1),
    /**
     * 正常
     */
    NORMAL(2),
    /**
     * 格式化
     */
    FORMAT(3),
    /**
     * 损坏
     */
    DAMAGE(4),
    ;

    private int type;

    SdStatusType(int type) {
        this.type = type;
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * Unknown codes, including 0, fall back to NORMAL instead of null, so an unrecognised status
     * reads as a normal card.
     */
    public static SdStatusType getSdStatusType(int type) {
        if (NO_SDC.type == type) return NO_SDC;
        else if (NORMAL.type == type) return NORMAL;
        else if (FORMAT.type == type) return FORMAT;
        else if (DAMAGE.type == type) return DAMAGE;
        else return NORMAL;
    }
}
