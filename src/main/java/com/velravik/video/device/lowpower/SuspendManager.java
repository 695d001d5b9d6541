package com.velravik.video.device.lowpower;

import java.util.HashMap;
import java.util.Map;

/**
 * One time count per device id: each command sent to a low-power device restarts it.
 */
public class SuspendManager {

    public interface TimeCount {
        void startTime(String deviceId);
    }

    private static final Map<String, SuspendManager> instances = new HashMap<>();

    private long startTime;

    public static synchronized SuspendManager getInstance(String deviceId) {
        SuspendManager manager = instances.get(deviceId);
        if (manager == null) {
            manager = new SuspendManager();
            instances.put(deviceId, manager);
        }
        return manager;
    }

    public void startTime() {
        startTime = System.currentTimeMillis();
    }
}
