package com.velravik.sdk.device.util;

public class ExceptionUtil {
    /**
     * The error for a missing (null) argument of the given type, naming where it was missing.
     */
    public static NullPointerException getNullException(Class<?> type, String where) {
        return new NullPointerException(type.getSimpleName() + " is null in " + where);
    }
}
