/*
 * Source of an OkHttp logging interceptor, such as DefaultHttpLogInterceptor.
 */
package com.velravik.sdk.http.okhttp.intercept.log;

import okhttp3.logging.HttpLoggingInterceptor;

public interface HttpLogInterceptorInterface {

	HttpLoggingInterceptor getHttpLogInterceptor();
}
