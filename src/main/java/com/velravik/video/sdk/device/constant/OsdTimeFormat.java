/*
 * Selects the on-screen clock format, code 0 for 24-hour and 1 for 12-hour.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：录影/录像 时间格式
 */
public enum OsdTimeFormat {
    /**
     * 24小时
     */
    _24_HOUR(0),
    /**
     * 12小时
     */
    _12_HOUR(1),
    ;
    private int num;

    OsdTimeFormat(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Besides codes 0 and 1, the hour counts 24 and 12 are also accepted, so 24 resolves to
     * _24_HOUR; other values return null.
     */
    public static OsdTimeFormat getOsdTimeFormat(int num) {
        if (num == _24_HOUR.num) return _24_HOUR;
        else if (num == _12_HOUR.num) return _12_HOUR;
        else if (num == 24) return _24_HOUR;
        else if (num == 12) return _12_HOUR;
        else return null;
    }

}
