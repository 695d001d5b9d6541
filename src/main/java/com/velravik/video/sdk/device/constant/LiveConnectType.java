/*
 * Identifies how a live stream request connects: code 0 for the DANA_CONNECTION mode and 1 for
 * RTMP.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：Live请求连接方式
 */
public enum LiveConnectType {
    /**
     * 丹播协议模式
     */
    DANA_CONNECTION(0),
    /**
     * rtmp模式
     */
    RTMP(1),
    ;

    private int num;

    LiveConnectType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Any code other than 0 or 1 yields null.
     */
    public static LiveConnectType getLiveConnectType(int num) {
        if (DANA_CONNECTION.num == num) return DANA_CONNECTION;
        else if (RTMP.num == num) return RTMP;
        else return null;
    }
}
