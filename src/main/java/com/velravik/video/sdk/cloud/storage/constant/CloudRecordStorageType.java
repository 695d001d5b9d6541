/*
 * Storage kinds for cloud records; file storage is the only one.
 */
package com.velravik.video.sdk.cloud.storage.constant;

public enum CloudRecordStorageType {
    FILE_STORAGE;
}
