/*
 * Wraps a platform Device, passes its id, channel count and online type through, and keeps four
 * per-channel MediaState maps. A channel never set reads as IDLE. The maps are plain HashMaps with
 * no locking, so callers on several threads must coordinate themselves.
 */
package com.velravik.video.device.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * A camera in the player with the video, audio, talk and record state of each of its channels.
 */
public class VideoDevice {
    private final Device device;
    private final Map<Integer, MediaState> videoStates = new HashMap<>();
    private final Map<Integer, MediaState> audioStates = new HashMap<>();
    private final Map<Integer, MediaState> talkStates = new HashMap<>();
    private final Map<Integer, MediaState> recordStates = new HashMap<>();

    public VideoDevice(Device device) {
        this.device = device;
    }

    public String getDevice_id() {
        return device.getDeviceId();
    }

    public int getChan_num() {
        return device.getChannelNum();
    }

    public OnlineType getOnlineType() {
        return device.getOnlineType();
    }

    /**
     * A missing entry reads as IDLE, and so does a stored null: setVideoState(2, null) makes
     * getVideoState(2) return IDLE.
     */
    private static MediaState get(Map<Integer, MediaState> states, int channel) {
        MediaState state = states.get(channel);
        return state == null ? MediaState.IDLE : state;
    }

    public MediaState getVideoState(int channel) {
        return get(videoStates, channel);
    }

    /**
     * No check against getChan_num; any channel number is stored.
     */
    public void setVideoState(int channel, MediaState state) {
        videoStates.put(channel, state);
    }

    public MediaState getAudioState(int channel) {
        return get(audioStates, channel);
    }

    public void setAudioState(int channel, MediaState state) {
        audioStates.put(channel, state);
    }

    public MediaState getTalkState(int channel) {
        return get(talkStates, channel);
    }

    public void setTalkState(int channel, MediaState state) {
        talkStates.put(channel, state);
    }

    public MediaState getRecordState(int channel) {
        return get(recordStates, channel);
    }

    public void setRecordState(int channel, MediaState state) {
        recordStates.put(channel, state);
    }
}
