/*
 * Reports video, audio, talk, record and capture state changes; recording also carries elapsed
 * seconds and a file path.
 */
package com.velravik.video.device.listener;

import com.velravik.player.listener.MediaState;

public interface OnMediaStateListener {
    void onVideoStateChange(String currentScreen, MediaState mediaState);

    void onAudioStateChange(MediaState mediaState);

    void onTalkStateChange(MediaState mediaState);

    /**
     * ControlManager's timer sends RUNNING with seconds and a null path.
     */
    void onRecordStateChange(MediaState mediaState, int time, String filePath);

    void onCaptureStateChange(MediaState mediaState, String filePath);
}
