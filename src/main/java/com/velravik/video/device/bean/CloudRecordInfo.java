package com.velravik.video.device.bean;

/**
 * One recording of a day, on the SD card or in the cloud: its start (epoch ms) and length (ms).
 */
public class CloudRecordInfo {
    private long startTime;
    private long timeLen;

    public CloudRecordInfo(long startTime, long timeLen) {
        this.startTime = startTime;
        this.timeLen = timeLen;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeLen() {
        return timeLen;
    }
}
