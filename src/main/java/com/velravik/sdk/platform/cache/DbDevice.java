package com.velravik.sdk.platform.cache;

/**
 * What the phone keeps of a platform device between runs: its name and its fisheye settings.
 */
public class DbDevice {
    String deviceId;
    String likename;
    String template;
    String euid;

    public DbDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLikename() {
        return likename;
    }

    public void setLikename(String likename) {
        this.likename = likename;
    }

    public String getTemplate() {
        return template;
    }

    public String getEuid() {
        return euid;
    }
}
