package com.velravik.video.device.constant;

/**
 * Where a lookup takes its answer from.
 */
public enum AchieveType {
    SERVER_ONLY
}
