/*
 * Maps the codes 1 to 4 to the ways a device can join the network: WiFi hotspot, wired port, sound
 * waves or Airlink. getNum gives the code back.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 2.0配置配网方式
 */

public enum NetworkConfigureMethod {

    /**
     * WIFI热点配网
     */
    WIFI_AP(1),

    /**
     * RJ45网口配网
     */
    RJ45(2),

    /**
     * 声波配网
     */
    DANA_AUDIO(3),

    /**
     * Airlink配网方式
     */
    DANA_AIRLINK(4);


    private int num;

    NetworkConfigureMethod(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Each code is tested separately. For example, 3 returns DANA_AUDIO, and anything outside 1 to
     * 4 returns null.
     */
    public static NetworkConfigureMethod getNetworkConfigureMethod(int num) {
        if (num == WIFI_AP.num) {
            return WIFI_AP;
        }
        if (num == RJ45.num) {
            return RJ45;
        }
        if (num == DANA_AUDIO.num) {
            return DANA_AUDIO;
        }
        if (num == DANA_AIRLINK.num) {
            return DANA_AIRLINK;
        }
        return null;
    }
}
