package com.velravik.sdk.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The platform API generation a retrofit interface speaks; it picks the OkHttpClient (headers,
 * signature, token).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiVersion {
    Version value() default Version.DEFAULT;

    enum Version {
        DEFAULT,
        CMS_V2,
        CMS_V3,
        CMS_V4,
        CMS_V5
    }
}
