/*
 * Keeps one RawDataProcessor per device and category in a process-wide map, and routes play,
 * record and stop requests to it. playDevice creates a processor, reuses it when the settings
 * match, or stops and replaces it when they differ. It then starts the processor and, for any
 * category other than CLOUD_VIDEO, registers its video callback with the SDK video dispatcher.
 * Record calls go to every cached processor whose key contains the device id. The two-argument
 * stopPlayDevice is the only path that removes a processor from the map and unregisters it from
 * the dispatcher.
 */
package com.velravik.video.controller;

import android.content.Context;
import android.util.Log;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.constant.Category;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DevicePlayHelper {

    /**
     * Keys come from generaKey as deviceId-CATEGORY. The concurrent map lets lookups and record
     * calls run alongside play and stop calls from other threads.
     */
    private ConcurrentHashMap<String, RawDataProcessor> mProcessorCache;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DevicePlayHelper mInstance;

    public static final String TAG = "DevicePlayHelper";

    private DevicePlayHelper() {
        mProcessorCache = new ConcurrentHashMap<>();
    }

    public static DevicePlayHelper getInstance() {

        if (mInstance == null) {
            synchronized (DevicePlayHelper.class) {
                if (mInstance == null) {
                    mInstance = new DevicePlayHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns true only when a cached processor already matches the device, category, channels and
     * stream type; a newly created or replaced processor gives false. In every case the listener
     * is added and start is called, including on a reused processor.
     */
    public boolean playDevice(Context context, final Category category, final String deviceId, final int[] channels, boolean isMainStream, boolean useSynctime, OnFigureOutFrameListener l) {
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceId, category));
        boolean result = false;
        if (processor == null) {
            processor = new RawDataProcessor(context, deviceId, category, channels, isMainStream, useSynctime);
            Log.e(TAG, "new RawDataProcessor :  devId = " + deviceId + "; category = " + category + "; channels = " + channels);
            mProcessorCache.put(generaKey(deviceId, category), processor);
        } else {
            boolean same = processor.isSame(deviceId, category, channels, isMainStream);
            if (same) {
                result = true;
                Log.e(TAG, "RawDataProcessor 重复播放 :  devId = " + deviceId + "; category = " + category + "; channels = " + channels);
            } else {
                // The old processor is stopped before its map entry is overwritten, so the
                // replaced instance does not keep running.
                processor.stop();
                processor = new RawDataProcessor(context, deviceId, category, channels, isMainStream, useSynctime);
                mProcessorCache.put(generaKey(deviceId, category), processor);
                Log.e(TAG, "RawDataProcessor 同设备其他不同 :  devId = " + deviceId + "; category = " + category + "; channels = " + channels);
            }
        }
        if (l != null) {
            processor.registOnFigureOutFrameListener(l);
        }
        processor.start();
        if (category != null && category != Category.CLOUD_VIDEO) {
            SdkManager.get().cbDispatcher().videoDispatcher().register(deviceId, processor.getVideoRawDataCallback());
        }
        return result;
    }

    /**
     * Starts recording on every processor whose key contains devId, so all categories cached for
     * that device record with the same pathTag.
     */
    public void startRecord(String devId, String pathTag) {
        if (mProcessorCache != null) {
            Set<String> keySet = mProcessorCache.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.contains(devId)) {
                    // The map's weakly consistent key iterator can return a key whose entry was
                    // removed in the meantime, hence the null check.
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if(processor != null) {
                        processor.startRecord(pathTag);
                    }
                }
            }
        }
    }

    public void stopRecord(String devId) {
        if (mProcessorCache != null) {
            Set<String> keySet = mProcessorCache.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.contains(devId)) {
                    RawDataProcessor processor = mProcessorCache.get(key);
                    if(processor != null){
                        processor.stopRecord();
                    }
                }
            }
        }
    }

    /**
     * Returns null when no processor is cached for this device and category, for example before
     * playDevice or after the two-argument stopPlayDevice.
     */
    public OnVideoDataCallback getVideoRawDataCallback(Category category, String deviceId) {
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceId, category));
        if (processor != null) {
            return processor.getVideoRawDataCallback();
        }
        return null;
    }

    public OnAudioDataCallback getAudioRawDataCallback(Category category, String deviceId) {
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceId, category));
        if (processor != null) {
            return processor.getAudioDataCallback();
        }
        return null;
    }

    /**
     * Does nothing when playDevice has not yet created a processor for this key.
     */
    public void insertAudioDataCallback(Category category, String deviceId, int channel, OnAudioDataCallback cb) {
        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceId, category));
        if (processor != null) {
            processor.insertAudioDataCallback(category, channel, cb);
        }
    }

    /**
     * Only detaches the listener; the processor keeps running and stays in the map.
     */
    public void stopPlayDevice(Category category, String deviceId, OnFigureOutFrameListener l) {

        RawDataProcessor processor = mProcessorCache.get(generaKey(deviceId, category));
        if (processor != null) {
            processor.unregistOnFigureOutFrameListener(l);
        }

    }

    public void stopPlayDevice(Category category, String deviceId) {
        // The entry is removed first, so a concurrent playDevice for the same key builds a new
        // processor instead of reusing the one being shut down.
        RawDataProcessor processor = mProcessorCache.remove(generaKey(deviceId, category));
        if (processor != null) {
            // The video callback is unregistered before stop, so the dispatcher stops feeding
            // frames into the processor while it shuts down.
            SdkManager.get().cbDispatcher().videoDispatcher().unregister(deviceId, processor.getVideoRawDataCallback());
            processor.unregistAll();
            processor.stop();
        }
    }

    /**
     * Example: device d1 with CLOUD_VIDEO gives d1-CLOUD_VIDEO. category must be non-null because
     * name() is called on it.
     */
    private String generaKey(String deviceId, Category category) {
        return deviceId + '-' + category.name();
    }
}
