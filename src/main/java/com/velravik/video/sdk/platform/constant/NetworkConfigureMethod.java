package com.velravik.video.sdk.platform.constant;

public enum NetworkConfigureMethod {
    /*WIFI_AP配网*/
    WIFI_AP(1),
    /*有线配网*/
    RJ45(2),
    /*声波配网*/
    DANA_AUDIO(3),
    /*智能配网*/
    DANA_AIRLINK(4);

    private int num;

    NetworkConfigureMethod(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes start at 1, so 0 and any value above 4 return null and an unset field does not map to
     * a method.
     */
    public static NetworkConfigureMethod getNetworkConfigureMethod(int num) {
        if (num == WIFI_AP.num) {
            return WIFI_AP;
        } else if (num == RJ45.num) {
            return RJ45;
        } else if (num == DANA_AUDIO.num) {
            return DANA_AUDIO;
        } else if (num == DANA_AIRLINK.num) {
            return DANA_AIRLINK;
        } else {
            return null;
        }
    }
}
