/*
 * Reads a class's Port annotation; getPort throws NullPointerException unless isAnnotationPresent
 * is true.
 */
package com.velravik.sdk.http.annotation;

public class PortAnnotationParser {
    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls.isAnnotationPresent(Port.class);
    }

    public static int getPort(Class<?> cls) {
        return cls.getAnnotation(Port.class).value();
    }
}
