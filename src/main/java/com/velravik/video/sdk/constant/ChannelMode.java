/*
 * Channel display modes: a single channel, or a four-way split.
 */
package com.velravik.video.sdk.constant;

public enum ChannelMode {
    SINGLE, FOUR_SPLIT;
}
