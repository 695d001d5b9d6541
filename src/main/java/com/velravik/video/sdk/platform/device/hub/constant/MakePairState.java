/*
 * Maps the pairing state integers 1 and 2 to START and STOP, and turns a state back into its
 * integer through getState.
 */
package com.velravik.video.sdk.platform.device.hub.constant;

/**
 * 配对状态
 *
 */
public enum MakePairState {
    /**
     * 启用
     */
    START(1),
    /**
     * 停止
     */
    STOP(2);
    private int state;

    private MakePairState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public static MakePairState getMakePairState(int state) {
        if (START.state == state) {
            return START;
        } else if (STOP.state == state) {
            return STOP;
        }
        // Unlike AlertMode, unknown values such as 0 give null, so callers must check the result
        // before use.
        return null;
    }
}
