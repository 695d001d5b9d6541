/*
 * Enumerates cloud service kinds, each tied to an integer code, and maps a code back to its
 * constant.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum ServiceType {
    PERSONAL_CLOUD_STORAGE(0), // 个人存储云服务
    IPCAM(1),                  // 摄像头云服务
    DOORBELL(2),               // 可视门铃云服务
    PUSH(3),                   // 报警消息推送
    GARAGE_DOOR(4),            // 车库门
    DVR_NVR(5),                // dvr 声音报警
    ALL(100);                  // 所有

    private int num;

    ServiceType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Compares the code with each constant in turn; a code no constant carries, such as 6 or -1,
     * returns null rather than ALL, while 100 returns ALL.
     */
    public static ServiceType getType(int num) {
        if (num == PERSONAL_CLOUD_STORAGE.getNum()) {
            return PERSONAL_CLOUD_STORAGE;
        } else if (num == IPCAM.getNum()) {
            return IPCAM;
        } else if (num == DOORBELL.getNum()) {
            return DOORBELL;
        } else if (num == PUSH.getNum()) {
            return PUSH;
        } else if (num == ALL.getNum()) {
            return ALL;
        } else if (num == GARAGE_DOOR.getNum()) {
            return GARAGE_DOOR;
        } else if (num == DVR_NVR.getNum()) {
            return DVR_NVR;
        } else {
            return null;
        }
    }
}
