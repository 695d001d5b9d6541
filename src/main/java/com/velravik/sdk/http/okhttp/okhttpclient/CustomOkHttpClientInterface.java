/*
 * Produces a base OkHttpClient; OkHttpClientFactory picks the implementation.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

public interface CustomOkHttpClientInterface {

	OkHttpClient newOkHttpClient();

}
