/*
 * Maps the device's alarm arming integers to two states, 0 for disarmed and 1 for armed, and turns
 * a state back into its integer through getMode.
 */
package com.velravik.video.sdk.platform.device.hub.constant;

/**
 * 报警状态
 * <p>
 * 撤防：{@link AlertMode#UNDO_DEFENSE}<br />
 * 设防：{@link AlertMode#DO_DEFENSE}
 *
 */
public enum AlertMode {
    /**
     * 撤防
     */
    UNDO_DEFENSE(0),
    /**
     * 设防
     */
    DO_DEFENSE(1);
    private int mode;

    private AlertMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public static AlertMode getAlertMode(int mode) {
        if (UNDO_DEFENSE.mode == mode) {
            return UNDO_DEFENSE;
        } else if (DO_DEFENSE.mode == mode) {
            return DO_DEFENSE;
        }
        // 设备返回异常状态值
        return UNDO_DEFENSE;
    }
}
