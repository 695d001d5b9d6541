/*
 * View callbacks a live-play screen receives as video, audio, recording, capture and talk change
 * state, each with a MediaState; recording and capture also pass file paths.
 */
package com.velravik.video.device.view;

import com.velravik.player.listener.MediaState;
import com.velravik.video.base.mvp.IBaseView;

public interface ILivePlayView extends IBaseView {

    void showVideoState(String state, MediaState mediaState);

    void showAudioState(MediaState mediaState);

    void showRecordState(MediaState mediaState, String filePath, String mMediaFileName);

    void showCaptureState(MediaState mediaState, String filePath);

    void showTalkState(MediaState mediaState);
}
