package com.velravik.video.cloud.model;

/**
 * The cloud storage plan of a device: not opened, running, about to expire, expired.
 */
public enum CloudDetailState {
    NOT_OPEN, OPENED_NORMAL, NEAR_EXPIRE, HAS_EXPIRED;

    /**
     * The platform's code (0 to 3, in the order above); an unknown code counts as not opened.
     */
    public static CloudDetailState getCloudDetailState(int code) {
        return code > 0 && code < values().length ? values()[code] : NOT_OPEN;
    }
}
