/*
 * Maps device network setup methods to codes 1 to 4 and turns a list of such codes into a list of
 * constants.
 */
package com.velravik.video.sdk.platform.constant;

import java.util.ArrayList;
import java.util.List;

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
     * Returns null for codes outside 1 to 4; handleDeviceNetworkConfigure relies on that null to
     * skip them.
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

    /**
     * The platform's list of network codes as methods; unknown codes are left out, a null list
     * gives an empty one.
     */
    public static List<NetworkConfigureMethod> handleDeviceNetworkConfigure(List<Integer> codes) {
        // A new list is returned in every case, so callers never get null and can add to the
        // result.
        List<NetworkConfigureMethod> methods = new ArrayList<>();
        if (codes != null) {
            for (Integer code : codes) {
                // A null element is skipped before unboxing, because passing it to the int
                // parameter would throw. For [1, null, 9, 4] the result is [WIFI_AP,
                // DANA_AIRLINK]; input order and duplicates are kept.
                NetworkConfigureMethod method = code == null ? null : getNetworkConfigureMethod(code);
                if (method != null) {
                    methods.add(method);
                }
            }
        }
        return methods;
    }
}
