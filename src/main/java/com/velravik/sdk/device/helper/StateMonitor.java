package com.velravik.sdk.device.helper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which media of which device channel the app is playing now (live video, audio, talk, cloud or SD
 * record), so that a reconnect can bring back what was running.
 */
public class StateMonitor {
    public enum Type {
        LIVE_VIDEO, LIVE_AUDIO, LIVE_TALKBACK, CLOUD_RECORD, SD_RECORD
    }

    private static final StateMonitor INSTANCE = new StateMonitor();
    private final Set<String> watched = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static StateMonitor getInstance() {
        return INSTANCE;
    }

    private static String key(Type type, String id, int channel) {
        return type + "/" + id + "/" + channel;
    }

    public void watch(Type type, String id, int channel) {
        watched.add(key(type, id, channel));
    }

    public void unwatch(Type type, String id, int channel) {
        watched.remove(key(type, id, channel));
    }

    public boolean isPlayingLiveVideo(String id, int channel) {
        return watched.contains(key(Type.LIVE_VIDEO, id, channel));
    }

    public boolean isPlayingLiveAudio(String id, int channel) {
        return watched.contains(key(Type.LIVE_AUDIO, id, channel));
    }

    public boolean isPlayingLiveTalkback(String id, int channel) {
        return watched.contains(key(Type.LIVE_TALKBACK, id, channel));
    }
}
