/*
 * Filters recording list queries by type: code 1 for scheduled recordings and 2 for
 * motion-detection or alarm recordings; other codes return null.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：录像列表查询类型
 */
public enum RecordType {
    /**
     * 定时录影
     */
    PLAN(1),
    /**
     * 移动侦测、告警录影
     */
    ALARM(2),
    ;
    private int num;

    RecordType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static RecordType getRecordType(int num) {
        if (num == PLAN.num) return PLAN;
        else if (num == ALARM.num) return ALARM;
        else return null;
    }
}
