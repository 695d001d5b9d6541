/*
 * A null test: checkNull returns true exactly when its argument is null.
 */
package com.velravik.sdk.device.util;

public class CheckUtil {
    public static boolean checkNull(Object object) {
        return object == null;
    }
}
