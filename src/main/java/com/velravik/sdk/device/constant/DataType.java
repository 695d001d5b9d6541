package com.velravik.sdk.device.constant;

/**
 * Whether a frame of camera media is video or audio.
 */
public enum DataType {
    VIDEO_DATA, AUDIO_DATA
}
