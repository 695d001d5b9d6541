/*
 * getSimOperatorName answers null for any context.
 */
package com.velravik.video.sdk.utils;

import android.content.Context;

public class TelephonyUtil {

    public static String getSimOperatorName(Context context) {
        return null;
    }
}
