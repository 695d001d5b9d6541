/*
 * Maps cloud recording kinds to codes 0 to 4 and back. The lookup compares through getNum, so
 * renumbering a constant only means changing its constructor argument.
 */
package com.velravik.video.sdk.platform.constant;

public enum CloudRecordType {

    /**
     * 计划录像
     */
    PLAN(0),
    /**
     * 覆盖录像
     */
    ALARM_COVER(1),
    /**
     * 侦测录像
     */
    ALARM_MOTION(2),
    /**
     * 自定义一
     */
    ALARM_UD_1(3),
    /**
     * 自定义二
     */
    ALARM_UD_2(4);

    private int num;

    CloudRecordType(int num) {
        this.num = num;
    }

    public int getNum() {
        return this.num;
    }

    /**
     * Codes outside 0 to 4 return null; for example, 5 passes every comparison without a match.
     * Callers have to guard against the null.
     */
    public static CloudRecordType getCloudRecordType(int num) {
        if (num == PLAN.getNum()) {
            return PLAN;
        } else if (num == ALARM_COVER.getNum()) {
            return ALARM_COVER;
        } else if (num == ALARM_MOTION.getNum()) {
            return ALARM_MOTION;
        } else if (num == ALARM_UD_1.getNum()) {
            return ALARM_UD_1;
        } else if (num == ALARM_UD_2.getNum()) {
            return ALARM_UD_2;
        } else {
            return null;
        }
    }
}
