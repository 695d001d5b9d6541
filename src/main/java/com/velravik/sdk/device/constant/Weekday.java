package com.velravik.sdk.device.constant;

/**
 * Days of a record plan, numbered Monday 1 to Sunday 7.
 */
public enum Weekday {
    Monday(1), Tuesday(2), Wednesday(3), Thursday(4), Friday(5), Saturday(6), Sunday(7);

    private final int intVal;

    Weekday(int intVal) {
        this.intVal = intVal;
    }

    public int getDayValue() {
        return intVal;
    }

    /**
     * Returns null for a number outside 1 to 7.
     */
    public static Weekday getWeekday(int intVal) {
        for (Weekday weekday : values()) {
            if (weekday.intVal == intVal) {
                return weekday;
            }
        }
        return null;
    }
}
