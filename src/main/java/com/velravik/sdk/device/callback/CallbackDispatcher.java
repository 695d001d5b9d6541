/*
 * Routes what the device library reports to the app's callbacks: one search listener, and
 * per-device lists for raw video and extended data. Each DeviceDispatcher maps a device id to a
 * copy-on-write list, so a caller iterating the list from get() is not disturbed by register or
 * unregister on other threads.
 */
package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands what the device library reports to the callbacks the app registered.
 */
public class CallbackDispatcher {
    private final SearchDispatcher searchDispatcher = new SearchDispatcher();
    private final DeviceDispatcher<OnVideoDataCallback> videoDispatcher = new DeviceDispatcher<>();
    private final DeviceDispatcher<OnExtendDataCallback> extendDispatcher = new DeviceDispatcher<>();

    public SearchDispatcher searchDispatcher() {
        return searchDispatcher;
    }

    /** The callbacks of each camera's raw video. */
    public DeviceDispatcher<OnVideoDataCallback> videoDispatcher() {
        return videoDispatcher;
    }

    /** The callbacks of each camera's extended data. */
    public DeviceDispatcher<OnExtendDataCallback> extendDispatcher() {
        return extendDispatcher;
    }

    /** Callbacks registered per device id. */
    public static class DeviceDispatcher<T> {
        private final Map<String, List<T>> callbacks = new ConcurrentHashMap<>();

        public void register(String deviceId, T callback) {
            List<T> list;
            // The lock makes the get-then-put one step, so two first registrations for the same id
            // cannot each create a list and lose one callback.
            synchronized (callbacks) {
                list = callbacks.get(deviceId);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    callbacks.put(deviceId, list);
                }
            }
            // Skips a callback already in the list (by equals), so registering it twice does not
            // deliver twice.
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }

        public void unregister(String deviceId, T callback) {
            // An emptied list stays in the map, so a later register for the id reuses it.
            List<T> list = callbacks.get(deviceId);
            if (list != null) {
                list.remove(callback);
            }
        }

        /** The callbacks of the device, none when it has none. */
        public List<T> get(String deviceId) {
            List<T> list = callbacks.get(deviceId);
            // An unknown id gets a fresh empty list that is not stored, so adding to it registers
            // nothing.
            return list == null ? new CopyOnWriteArrayList<T>() : list;
        }
    }

    /** The one callback of the local network search. */
    public static class SearchDispatcher {
        /**
         * Volatile so a register on one thread is seen by dispatch on another; a new register
         * replaces the old listener.
         */
        private volatile OnLocalSearchCallback callback;

        public void register(OnLocalSearchCallback callback) {
            this.callback = callback;
        }

        public void unregister() {
            callback = null;
        }

        public void dispatch(int i, LocalDevice device) {
            // Read once into a local so an unregister between the null check and the call cannot
            // cause a NullPointerException.
            OnLocalSearchCallback c = callback;
            if (c != null) {
                c.onDeviceSearched(i, device);
            }
        }
    }
}
