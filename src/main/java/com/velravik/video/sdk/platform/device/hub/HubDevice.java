package com.velravik.video.sdk.platform.device.hub;

/**
 * A device behind a hub: the platform reaches it by the hub's id and its own number on the hub.
 */
public class HubDevice {
    protected String deviceId;
    protected String hubId;
    protected int subId;

    public String getHubId() {
        return hubId;
    }

    public int getSubId() {
        return subId;
    }
}
