/*
 * Base for player controllers: subclasses get the SDK's device command object and a device's
 * command info through it, and report states to the listener set here. Two static dispatchers,
 * shared by every controller in the process, hold callbacks keyed by device id.
 */
package com.velravik.player.content;

import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.DeviceCommand;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a player controller needs: the device commands, the listener of media states, and the
 * callbacks registered for each device's connection changes and audio.
 */
public abstract class MediaController {
    /**
     * Static, so a callback registered through one controller is seen by every other controller
     * for the same device id.
     */
    private static final Dispatcher<OnConnectionStatusCallback> connectionDispatcher = new Dispatcher<>();
    private static final Dispatcher<Object> audioDispatcher = new Dispatcher<>();

    protected OnMediaStateChangedListener mOnMediaStateChangedListener;

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        mOnMediaStateChangedListener = listener;
    }

    protected DeviceCommand getCommand() {
        return Velravik.get().getDeviceSdk().command();
    }

    protected CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        return device.getCmdDeviceInfo();
    }

    protected CmdDeviceInfo setupCmdDeviceInfo(Device device, boolean forTalk) {
        return device.getCmdDeviceInfo(forTalk);
    }

    public static Dispatcher<OnConnectionStatusCallback> getConnectionDispatcher() {
        return connectionDispatcher;
    }

    public static Dispatcher<Object> getAudioDispatcher() {
        return audioDispatcher;
    }

    /** Callbacks kept per device id. */
    public static class Dispatcher<T> {
        private final Map<String, List<T>> callbacks = new ConcurrentHashMap<>();

        public void register(String deviceId, T callback) {
            // computeIfAbsent creates the per-id list atomically, so two threads registering the
            // first callback for an id share one list; registering the same callback twice adds it
            // twice.
            List<T> list = callbacks.computeIfAbsent(deviceId, k -> new CopyOnWriteArrayList<>());
            list.add(callback);
        }

        /**
         * Drops the whole list for the id, not a single callback; unregisterAll does the same.
         */
        public void unregister(String deviceId) {
            callbacks.remove(deviceId);
        }

        public void unregisterAll(String deviceId) {
            callbacks.remove(deviceId);
        }

        public List<T> get(String deviceId) {
            List<T> list = callbacks.get(deviceId);
            // With no list for the id, a new empty list is returned but not stored, so adding to
            // it registers nothing.
            return list == null ? new CopyOnWriteArrayList<T>() : list;
        }
    }
}
