/*
 * Maps lock codes, 0 to UNLOCK and 1 to LOCK; getMode gives the code back and getLockMode returns
 * null for any other code.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum LockMode {
    UNLOCK(0),
    LOCK(1);

    private int mode;

    LockMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public static LockMode getLockMode(int value) {
        if (value == UNLOCK.mode) {
            return UNLOCK;
        } else if (value == LOCK.mode) {
            return LOCK;
        } else {
            return null;
        }
    }
}
