/*
 * Common OkHttp Interceptor base type with no members of its own; the platform API interceptors
 * extend it.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import okhttp3.Interceptor;

public abstract class AbstractHttpInterceptor implements Interceptor {
}
