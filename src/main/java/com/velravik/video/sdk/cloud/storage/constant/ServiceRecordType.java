/*
 * Kinds of cloud recording: on alert, always, doorbell, or stateless.
 */
package com.velravik.video.sdk.cloud.storage.constant;

public enum ServiceRecordType {
    ALERT_RECORD, ALWAYS_RECORD, DOORBELL_RECORD, STATELESS;
}
