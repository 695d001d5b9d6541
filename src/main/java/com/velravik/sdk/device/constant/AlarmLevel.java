package com.velravik.sdk.device.constant;

/**
 * Sensitivity of a camera's motion or sound detection, as its integer code.
 */
public enum AlarmLevel {
    Close(0), Low(1), Medium(2), High(3);

    private final int intVal;

    AlarmLevel(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }

    /**
     * Returns null for an unknown code.
     */
    public static AlarmLevel getAlarmLevel(int intVal) {
        for (AlarmLevel level : values()) {
            if (level.intVal == intVal) {
                return level;
            }
        }
        return null;
    }
}
