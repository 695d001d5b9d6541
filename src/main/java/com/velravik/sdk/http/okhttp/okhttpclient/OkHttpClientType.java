/*
 * Labels for two kinds of OkHttpClient; the enum itself carries no behaviour.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

public enum OkHttpClientType {
    DEFAULT,
    UNSAFE_HTTPS
}
