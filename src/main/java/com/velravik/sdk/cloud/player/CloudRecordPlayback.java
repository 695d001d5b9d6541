package com.velravik.sdk.cloud.player;

import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.video.jni.CloudPlayback;

/**
 * Plays a cloud recording through the cloud playback library: decoded video and audio go to the
 * receivers, its end or failure to the state listener.
 */
public class CloudRecordPlayback {
    public interface RawLiveVideoReceiver extends CloudPlayback.VideoRawReceiver {
    }

    public interface LiveAudioReceiver extends CloudPlayback.AudioReceiver {
    }

    private final CloudPlayback playback = new CloudPlayback();
    /** The playback keeps its listeners weakly: they are held here. */
    private CloudPlayback.ErrorListener errorListener;
    private OnCloudRecordPlaybackStateListener stateListener;

    public CloudPlayback getPlayback() {
        return playback;
    }

    public void playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType storageType, CloudRecordPlayInfo playInfo,
                                                  RawLiveVideoReceiver videoReceiver, LiveAudioReceiver audioReceiver,
                                                  final OnCloudRecordPlaybackStateListener listener) {
        playback.setOnPlaybackStateListener(stateListener = listener);
        playback.setOnErrorListener(errorListener = new CloudPlayback.ErrorListener() {
            @Override
            public void onError(CloudPlayback p) {
                listener.onPlaybackError();
            }
        });
        if (!playback.init(storageType.ordinal()) || playback.playByVideoRaw(false, videoReceiver, audioReceiver) < 0) {
            listener.onPlaybackError();
        }
    }
}
