package com.velravik.cloud.constant;

/**
 * Which cloud services the app offers.
 */
public enum SupportType {
    ALL, CLOUD_STORAGE, CLOUD_RECORD
}
