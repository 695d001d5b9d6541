/*
 * Maps NVR channel status codes 1 to 4 to enum constants and back: getNum yields a constant's code
 * and getDanaNvrChannelStatus resolves a code.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：NVR 子设备通道状态
 */

public enum DanaNvrChannelStatus {
    /**
     * 不在线
     */
    OFFLINE(1),
    /**
     * 通道未连接
     */
    UNCONNECT(2),
    /**
     * 通道已连接
     */
    CONNECTED(3),
    /**
     * 通道正在录像
     */
    RECORD(4),
    ;

    private int num;

    DanaNvrChannelStatus(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes outside 1–4, including 0, give null, so callers must check the result before using it.
     */
    public static DanaNvrChannelStatus getDanaNvrChannelStatus(int num) {
        if (num == OFFLINE.num) return OFFLINE;
        else if (num == UNCONNECT.num) return UNCONNECT;
        else if (num == CONNECTED.num) return CONNECTED;
        else if (num == RECORD.num) return RECORD;
        else return null;
    }
}
