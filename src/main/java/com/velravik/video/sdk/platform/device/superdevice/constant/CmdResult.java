/*
 * Maps the integer command result codes 0 and 1 to SUCCESS and FAIL, with getValue for the code
 * and getCmdResult for the reverse lookup.
 */
package com.velravik.video.sdk.platform.device.superdevice.constant;

/**
 * Function: command execute result
 */
public enum CmdResult {
    SUCCESS(0), FAIL(1);

    private int value;

    CmdResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 0 or 1 returns null.
     */
    public static CmdResult getCmdResult(int value) {
        if (value == SUCCESS.value) {
            return SUCCESS;
        } else if (value == FAIL.value) {
            return FAIL;
        } else {
            return null;
        }
    }


}
