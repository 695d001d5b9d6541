/*
 * Holds the recording plan state, 0 closed and 1 open; unlike MotionDetectPlanStatus,
 * getRecordPlanState returns null for other codes rather than defaulting to CLOSE.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：录像计划状态
 */
public enum RecordPlanState {
    /**
     * 关闭
     */
    CLOSE(0),
    /**
     * 开启
     */
    OPEN(1),
    ;
    private int num;

    RecordPlanState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static RecordPlanState getRecordPlanState(int num) {
        if (num == CLOSE.num) return CLOSE;
        else if (num == OPEN.num) return OPEN;
        else return null;
    }
}
