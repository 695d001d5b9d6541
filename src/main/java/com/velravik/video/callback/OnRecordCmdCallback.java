package com.velravik.video.callback;

/**
 * Kept by a DistributeController for whoever records its frames.
 */
public interface OnRecordCmdCallback {
}
