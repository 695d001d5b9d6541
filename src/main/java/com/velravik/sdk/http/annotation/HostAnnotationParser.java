/*
 * Reads a class's Host annotation; getHostString throws NullPointerException unless
 * isAnnotationPresent is true.
 */
package com.velravik.sdk.http.annotation;

public class HostAnnotationParser {
    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls.isAnnotationPresent(Host.class);
    }

    public static String getHostString(Class<?> cls) {
        return cls.getAnnotation(Host.class).value();
    }
}
