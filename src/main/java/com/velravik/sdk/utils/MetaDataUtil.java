/*
 * Reads three manifest meta-data values, and each lookup fetches the application info again from
 * the package manager.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the platform settings from the application's meta-data in the manifest:
 * VELRAVIK_CORE_CODE, VELRAVIK_CLIENT_ID (strings) and VELRAVIK_API_TYPE (a number).
 */
public class MetaDataUtil {
    public static final String CORE_CODE = "VELRAVIK_CORE_CODE";
    public static final String CLIENT_ID = "VELRAVIK_CLIENT_ID";
    public static final String API_TYPE = "VELRAVIK_API_TYPE";

    public static String getCoreCode(Context context) {
        Object value = getMetaData(context).get(CORE_CODE);
        // A missing key gives an empty string, and a non-string value such as a number is turned
        // into its text.
        return value == null ? "" : String.valueOf(value);
    }

    public static String getClientId(Context context) {
        Object value = getMetaData(context).get(CLIENT_ID);
        return value == null ? "" : String.valueOf(value);
    }

    public static int getApiType(Context context) {
        // getInt gives 0 when the key is missing or is not stored as an integer.
        return getMetaData(context).getInt(API_TYPE);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the package is not found or has no meta-data, an empty bundle is returned instead,
        // so callers never get null.
        return new Bundle();
    }
}
