/*
 * Maps each client type to its implementation and returns a fresh client on every call.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

	public static OkHttpClient createClient(OkHttpClientType type) {
		switch (type) {
			case DEFAULT:
				return new DefaultOkHttpClient().newOkHttpClient();

			case UNSAFE_HTTPS:
				return new UnSafeOkHttpsClient().newOkHttpClient();
		}
		// A null type throws NullPointerException at the switch instead.
		throw new IllegalArgumentException("OkHttpClientFactory : Illegal type value");
	}
}
