/*
 * Lists the allowed recording retention lengths; each constant's number is its day count, and a
 * count can be converted back to its constant.
 */
package com.velravik.video.sdk.platform.constant;

public enum RecordTotalDays {

  /*
    * 7天录像
    */
    DAYS_7(7),
    DAYS_15(15),
    DAYS_30(30),
    DAYS_60(60),
    DAYS_90(90),
    DAYS_120(120),
    DAYS_150(150),
    DAYS_180(180),
    DAYS_360(360);

    private int num;

    RecordTotalDays(int num) {
        this.num = num;
    }

    public int getNum() {
        return this.num;
    }

    /**
     * Accepts only the exact listed counts and does not round. So 14 or 31 return null rather than
     * the nearest period, and 365 returns null because the longest listed is 360.
     */
    public static RecordTotalDays getRecordTotalDays(int num) {
        if (num == DAYS_7.getNum()) {
            return DAYS_7;
        } else if (num == DAYS_15.getNum()) {
            return DAYS_15;
        } else if (num == DAYS_30.getNum()) {
            return DAYS_30;
        } else if (num == DAYS_60.getNum()) {
            return DAYS_60;
        } else if (num == DAYS_90.getNum()) {
            return DAYS_90;
        } else if (num == DAYS_120.getNum()) {
            return DAYS_120;
        } else if (num == DAYS_150.getNum()) {
            return DAYS_150;
        } else if (num == DAYS_180.getNum()) {
            return DAYS_180;
        } else if (num == DAYS_360.getNum()) {
            return DAYS_360;
        } else {
            return null;
        }
    }
}
