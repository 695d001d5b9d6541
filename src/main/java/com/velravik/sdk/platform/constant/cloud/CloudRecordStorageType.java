/*
 * Cloud record storage types; FILE_STORAGE is the single constant declared.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum CloudRecordStorageType {
    FILE_STORAGE;
}
