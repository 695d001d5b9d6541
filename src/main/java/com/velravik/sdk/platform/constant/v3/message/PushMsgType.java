/*
 * Push message types numbered by ordinal, from VISITOR at 0 to SENSOR_BELL_PUSH at 19; new
 * constants must go at the end, or existing numbers shift.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum PushMsgType {
    VISITOR, MOTION, SOUND, GARAGE_DOOR_OPEN, GARAGE_DOOR_CLOSE, DOOR_BELL_PUSH, INFRARED, OTHER, HUMAM_INDUCTION, SMOKE_DETECTOR, DOOR_MAGNETIC_OPEN, DOOR_MAGNETIC_CLOSE, GLASS_BROKEN, LOW_BATTERY, VLOST, VMASK, DISKFULL, DISKERR, DISK_NO_FORMAT, SENSOR_BELL_PUSH;

    public static PushMsgType getMsgType(int arg0) {
        // Any number outside 0 to 19, such as -1 or 20, gives null.
        return arg0 >= 0 && arg0 < values().length ? values()[arg0] : null;
    }

    public int getNum() {
        return ordinal();
    }
}
