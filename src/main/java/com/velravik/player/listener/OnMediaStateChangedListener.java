package com.velravik.player.listener;

import com.velravik.player.content.UniqueId;

/**
 * Where the video, audio, talk, capture and recording of a player window stand.
 */
public interface OnMediaStateChangedListener {
    void OnVideoStateChanged(UniqueId tag, MediaState mediaState);

    void OnAudioStateChanged(UniqueId tag, MediaState mediaState);

    void OnCaptureStateChanged(UniqueId tag, MediaState mediaState);

    void OnTalkStateChanged(UniqueId tag, MediaState mediaState);

    void OnVideoRecordStateChanged(UniqueId tag, MediaState mediaState);
}
