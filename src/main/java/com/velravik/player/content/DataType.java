package com.velravik.player.content;

/**
 * What a player window shows: a device's live video, some of its channels (a list or a matrix),
 * or a recording (cloud, SD card or local file).
 */
public enum DataType {
    Device, Channel, MultiChannel, CloudRecord, SdRecord, LocalRecord
}
