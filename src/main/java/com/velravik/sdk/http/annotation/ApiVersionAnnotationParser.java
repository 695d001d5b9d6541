package com.velravik.sdk.http.annotation;

public class ApiVersionAnnotationParser {
    /**
     * An interface without the annotation gives DEFAULT.
     */
    public static ApiVersion.Version getApiVersion(Class<?> cls) {
        ApiVersion apiVersion = cls.getAnnotation(ApiVersion.class);
        return apiVersion == null ? ApiVersion.Version.DEFAULT : apiVersion.value();
    }
}
