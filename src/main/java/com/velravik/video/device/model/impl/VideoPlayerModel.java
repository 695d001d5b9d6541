/*
 * Holds the player's cameras twice over: a list that keeps their order and a map from device id to
 * the same VideoDevice objects. setDevices clears both and refills them in one pass. The getters
 * return the collections themselves, not copies, so a change made through them changes the model.
 */
package com.velravik.video.device.model.impl;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.bean.VideoDevice;
import com.velravik.video.device.constant.VideoDataType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The cameras a player shows, in order and by device id, and the screen selected among them.
 */
public class VideoPlayerModel {
    private final VideoDataType videoDataType;
    private final LinkedList<VideoDevice> devices = new LinkedList<>();
    private final Map<String, VideoDevice> deviceMap = new HashMap<>();
    /**
     * The model keeps any int it is given; nothing here checks it against the number of devices.
     */
    private int curSelectScreen;

    public VideoPlayerModel(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
    }

    /**
     * Replaces the cameras; a null list leaves none.
     */
    public void setDevices(List<Device> deviceList) {
        devices.clear();
        deviceMap.clear();
        if (deviceList == null) {
            return;
        }
        for (Device device : deviceList) {
            VideoDevice videoDevice = new VideoDevice(device);
            devices.add(videoDevice);
            // A repeated device id puts both wrappers in the list but leaves only the later one in
            // the map, so the two can differ in size.
            deviceMap.put(device.getDeviceId(), videoDevice);
        }
    }

    /**
     * This is the live list, which setDevices clears and refills in place.
     */
    public LinkedList<VideoDevice> getDevices() {
        return devices;
    }

    public Map<String, VideoDevice> getDeviceMap() {
        return deviceMap;
    }

    public void setCurSelectScreen(int curSelectScreen) {
        this.curSelectScreen = curSelectScreen;
    }
}
