package com.velravik.player.content;

/**
 * Gets each block of talk audio the recorder has read (16-bit little-endian PCM).
 */
public interface RecordCallback {
    void onRead(byte[] data, int length);
}
