package com.velravik.video.sdk.callback;

/**
 * What the player tells the screen: the first frame of a channel is shown, no frame came in time,
 * the video size of a channel changed.
 */
public interface OnPlayerStateChangeListener {

    void onVideoPlaying(int channel);

    void onVideoTimout();

    void onVideoSizeChange(int channel, int width, int height);
}
