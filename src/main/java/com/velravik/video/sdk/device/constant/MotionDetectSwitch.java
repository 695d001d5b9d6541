/*
 * Represents the motion detection switch state, 0 off and 1 on.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：动检开关状态
 */
public enum MotionDetectSwitch {
    /**
     * 关闭
     */
    CLOSE(0),//关闭
    /**
     * 开启
     */
    OPEN(1);//开启


    private int state;

    MotionDetectSwitch(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Unlike most lookups here, this rejects unknown states instead of returning null: a state of
     * 2 throws IllegalArgumentException, so callers must pass 0 or 1.
     */
    public static MotionDetectSwitch getMotionDetectSwitch(int state) {
        if (CLOSE.state == state) return CLOSE;
        else if (OPEN.state == state) return OPEN;
        else throw new IllegalArgumentException("MotionDetectSwitch: UnSupport argument");
    }

}
