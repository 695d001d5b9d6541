/*
 * Small system queries: whether the configured language is Chinese, and the per-app memory class
 * converted to bytes.
 */
package com.velravik.cloud.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.velravik.cloud.VelravikCloudModule;

public class SystemUtils {

    public static boolean isZh(Context context) {
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        // True for any language code ending in "zh", in any case.
        return lang.toLowerCase().endsWith("zh");
    }

    public static long getOneAppMaxMemory() {
        Context context = VelravikCloudModule.getContext();
        // -1 means the module context is not available.
        if (context == null) return -1;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memory = am.getMemoryClass();
        // getMemoryClass is in megabytes, so 256 gives 268435456 bytes.
        return memory * 1024 * 1024;
    }

}
