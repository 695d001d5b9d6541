/*
 * Tells a caller that cloud recording playback reached its end or failed.
 */
package com.velravik.sdk.cloud.callback;

public interface OnCloudRecordPlaybackStateListener {
    void onPlaybackEnd();

    void onPlaybackError();
}
