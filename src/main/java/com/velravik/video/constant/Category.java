package com.velravik.video.constant;

/**
 * Where the video a player shows comes from.
 */
public enum Category {
    LIVE_VIDEO, SDCARD_VIDEO, CLOUD_VIDEO
}
