package com.velravik.sdk.platform.constant.v3.message;

/**
 * Where the recording of a message is stored.
 */
public enum RecordStoreSite {
    NONE, SD, CLOUD;

    public static RecordStoreSite getRecordStoreSite(int save_site) {
        return save_site >= 0 && save_site < values().length ? values()[save_site] : null;
    }
}
