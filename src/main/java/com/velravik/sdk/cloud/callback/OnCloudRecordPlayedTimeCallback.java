/*
 * Reports the playback position of a cloud recording as a millisecond timestamp.
 */
package com.velravik.sdk.cloud.callback;

public interface OnCloudRecordPlayedTimeCallback {
    void onMillisecondTimeChanged(long timestampMs);
}
