/*
 * Supplies an OkHttpClient with OkHttp's stock settings for the default client.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

public class DefaultOkHttpClient implements CustomOkHttpClientInterface {

	@Override
	public OkHttpClient newOkHttpClient() {
		return new OkHttpClient();
	}
}
