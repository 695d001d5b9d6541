package com.velravik.video.base;

/**
 * One window of the camera list: its position, the camera shown in it (id and name), whether the
 * camera is online and whether the window is empty.
 */
public class VelravikWindowParamsBean {
    private int index;
    private String deviceId;
    private String name;
    private boolean online;
    private boolean empty;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
