/*
 * Writes a message to the Android debug log under the tag fisheye.
 */
package com.galvotra.fisheye.util;

import android.util.Log;

public class Logger {

    public static void log(String msg) {
        Log.d("fisheye", msg);
    }
}
