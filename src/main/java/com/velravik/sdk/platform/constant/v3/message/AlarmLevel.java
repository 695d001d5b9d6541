package com.velravik.sdk.platform.constant.v3.message;

/**
 * The sensitivity of an alarm, numbered from 0 (closed).
 */
public enum AlarmLevel {
    CLOSE, LOW, MIDDLE, HIGH;

    public static AlarmLevel getAlarmLevel(int alarmLevel) {
        return alarmLevel >= 0 && alarmLevel < values().length ? values()[alarmLevel] : null;
    }
}
