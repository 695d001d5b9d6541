package com.velravik.sdk.iotdevice.func.hub;

/**
 * Whether a hub guards (arms its sensors) or not.
 */
public enum GuardModel {
    UNDO_DEFENSE(0),
    DO_DEFENSE(1);

    private int mode;

    GuardModel(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * An unknown mode counts as not guarding.
     */
    public static GuardModel getGuardModel(int mode) {
        return mode == DO_DEFENSE.mode ? DO_DEFENSE : UNDO_DEFENSE;
    }
}
