/*
 * Maps recording kinds to 1 for alarm and 2 for plan.
 */
package com.velravik.video.sdk.platform.constant;

public enum RecordType {


    /*报警录像*/
    ALARM(1),
    /* 计划录像*/
    PLAN(2);

    private int num;

    RecordType(int num) {
        this.num = num;
    }

    public int getNum() {
        return this.num;
    }

    /**
     * Codes other than 1 and 2 return null. These numbers differ from CloudRecordType, where plan
     * is 0.
     */
    public static RecordType getRecordType(int num) {
        if (num == ALARM.getNum()) {
            return ALARM;
        } else if (num == PLAN.getNum()) {
            return PLAN;
        } else {
            return null;
        }
    }
}
