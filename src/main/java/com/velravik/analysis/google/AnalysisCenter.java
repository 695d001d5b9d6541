package com.velravik.analysis.google;

import android.util.Log;

/**
 * Collects how long the platform interfaces (and DNS parsing) took and how they ended.
 */
public class AnalysisCenter {
    private static final String TAG = "AnalysisCenter";

    public static void reportInterfaceTime(String name, int resultCode, String msg, long costTime) {
        Log.d(TAG, name + " code=" + resultCode + " cost=" + costTime + "ms " + msg);
    }
}
