package com.velravik.player.entity;

/**
 * One recording on a camera's SD card: its id, channel, start (seconds) and length (seconds).
 */
public class SdRecord {
    private String id;
    private int channelNum;
    private long startTime;
    private int length;

    public SdRecord(String id, int channelNum, long startTime, int length) {
        this.id = id;
        this.channelNum = channelNum;
        this.startTime = startTime;
        this.length = length;
    }

    public String getId() {
        return id;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getLength() {
        return length;
    }
}
