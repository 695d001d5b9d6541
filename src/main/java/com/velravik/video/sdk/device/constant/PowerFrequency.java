/*
 * Represents the mains frequency setting, code 0 for 50 Hz and 1 for 60 Hz.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：电网频率
 */
public enum PowerFrequency {
    /**
     * 50Hz
     */
    _50HZ(0),
    /**
     * 60Hz
     */
    _60HZ(1),
    ;

    private int num;

    PowerFrequency(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Accepts either the code or the hertz value, so both 1 and 60 give _60HZ; anything else
     * returns null.
     */
    public static PowerFrequency getPowerFrequency(int num) {
        if (num == _50HZ.num) return _50HZ;
        else if (num == _60HZ.num) return _60HZ;
        else if (num == 50) return _50HZ;
        else if (num == 60) return _60HZ;
        else return null;
    }
}
