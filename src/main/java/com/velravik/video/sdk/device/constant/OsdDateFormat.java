/*
 * Lists the on-screen date formats for recordings as codes 0 to 5, where each _WORD variant adds
 * the [WORD] part shown in its javadoc after the date.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：录影/录像日期格式
 */
public enum OsdDateFormat {
    /**
     * YYYY-MM-DD
     */
    YYYY_MM_DD(0),
    /**
     * MM-DD-YYYY
     */
    MM_DD_YYYY(1),
    /**
     * YYYY-MM-DD [WORD]
     */
    YYYY_MM_DD_WORD(2),
    /**
     * MM-DD-YYYY [WORD]
     */
    MM_DD_YYYY_WORD(3),
    /**
     * DD-MM-YYYY
     */
    DD_MM_YYYY(4),
    /**
     * DD-MM-YYYY [WORD]
     */
    DD_MM_YYYY_WORD(5);
    ;
    private int num;

    OsdDateFormat(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
    /**
     * Each constant is checked in declaration order, and codes 0–5 map one-to-one to constants;
     * anything else, such as 6 or -1, returns null, so callers must handle a missing format.
     */
    public static OsdDateFormat getOsdDateFormat(int num) {
        if (num == YYYY_MM_DD.num) return YYYY_MM_DD;
        else if (num == MM_DD_YYYY.num) return MM_DD_YYYY;
        else if (num == YYYY_MM_DD_WORD.num) return YYYY_MM_DD_WORD;
        else if (num == MM_DD_YYYY_WORD.num) return MM_DD_YYYY_WORD;
        else if (num == DD_MM_YYYY.num) return DD_MM_YYYY;

        else if (num == DD_MM_YYYY_WORD.num) return DD_MM_YYYY_WORD;
        else return null;
    }
}
