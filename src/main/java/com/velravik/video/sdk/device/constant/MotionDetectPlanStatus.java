/*
 * Holds the motion detection arming plan state, 0 closed and 1 open.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：动检布防状态
 */
public enum MotionDetectPlanStatus {
    /**
     * 关闭
     */
    CLOSE(0),
    /**
     * 开启
     */
    OPEN(1),
    ;

    private int status;

    MotionDetectPlanStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only 1 maps to OPEN; every other value, such as 2 or -1, falls back to CLOSE, so this never
     * returns null.
     */
    public static MotionDetectPlanStatus getMotionDetectPlanStatus(int status) {
        if (OPEN.status == status) return OPEN;
        else return CLOSE;
    }
}
