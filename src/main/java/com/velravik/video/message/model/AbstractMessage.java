package com.velravik.video.message.model;

/**
 * Common part of alarm and system messages: id, time and text. The natural order puts the newest
 * message first.
 */
public abstract class AbstractMessage implements Comparable<AbstractMessage> {
    private String id;
    private long utcTime;
    private String content;

    public AbstractMessage() {
    }

    public AbstractMessage(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int compareTo(AbstractMessage another) {
        return utcTime < another.utcTime ? 1 : (utcTime == another.utcTime ? 0 : -1);
    }
}
