/*
 * Service state reported in cloud storage info; OPEN is its only value.
 */
package com.velravik.video.sdk.cloud.storage.constant;

public enum ServiceState {
    OPEN;
}
