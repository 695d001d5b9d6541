package com.velravik.video.sdk.platform.device.superdevice;

/**
 * Commands a hub device runs, under the names the platform knows them by.
 */
public enum SupportControlCmd {
    OBTAIN_SENSER_AIR_QUALITY("obtain_senser_air_quality"),
    CONTROL_MOTOR_INIT("control_motor_init"),
    OBTAIN_CURTAIN_STATE("obtain_curtain_state"),
    CONTROL_CURTAIN_STATE("control_curtain_state");

    private final String cmd;

    SupportControlCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
