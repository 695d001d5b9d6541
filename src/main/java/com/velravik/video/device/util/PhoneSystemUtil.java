/*
 * Detects the Flyme system by probing android.os.Build for a hasSmartBar method through
 * reflection.
 */
package com.velravik.video.device.util;

import android.os.Build;

import java.lang.reflect.Method;

public class PhoneSystemUtil {

    /**
     * 判断手机是否是Flyme系统
     */
    public static boolean isFlyme() {
        try {
            // Look up Build.hasSmartBar()
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            // Any reflection failure, including a missing method, means the result is not Flyme.
            return false;
        }
    }
}
