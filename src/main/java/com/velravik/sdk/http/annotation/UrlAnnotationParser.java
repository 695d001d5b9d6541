/*
 * Reads a class's BaseUrl annotation; getUrlString throws NullPointerException unless
 * isAnnotationPresent is true.
 */
package com.velravik.sdk.http.annotation;

public class UrlAnnotationParser {
    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls.isAnnotationPresent(BaseUrl.class);
    }

    public static String getUrlString(Class<?> cls) {
        return cls.getAnnotation(BaseUrl.class).value();
    }
}
