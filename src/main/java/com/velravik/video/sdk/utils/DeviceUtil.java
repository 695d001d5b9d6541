/*
 * isPad answers false for any context, so no device counts as a tablet.
 */
package com.velravik.video.sdk.utils;

import android.content.Context;

public class DeviceUtil {

    public static boolean isPad(Context context) {
        return false;
    }
}
