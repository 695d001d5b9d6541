/*
 * Represents a device's cloud storage state as codes 0 to 2 and converts a code back to its
 * constant.
 */
package com.velravik.video.sdk.platform.constant;

public enum CloudState {
    /**
     * 未开启云存储
     */
    NOT_OPEN(0),
    /**
     * 已开启云存储
     */
    OPENED(1),
    /**
     * 不支持云存储
     */
    NOT_SUPPERT(2);

    private int num;

    private CloudState(int num) {
        this.num = num;
    }

    public int getNum() {
        return this.num;
    }

    /**
     * Returns null for any code other than 0, 1 or 2, unlike the enums here that fall back to a
     * default constant.
     */
    public static CloudState getCloudState(int num) {
        if (num == NOT_OPEN.num) {
            return NOT_OPEN;
        } else if (num == OPENED.num) {
            return OPENED;
        } else if (num == NOT_SUPPERT.num) {
            return NOT_SUPPERT;
        } else {
            return null;
        }
    }
}
