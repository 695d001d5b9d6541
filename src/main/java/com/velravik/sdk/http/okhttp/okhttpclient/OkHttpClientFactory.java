package com.velravik.sdk.http.okhttp.okhttpclient;

import a.x;

public class OkHttpClientFactory {

	public static x createClient(OkHttpClientType type) {
		switch (type) {
			case DEFAULT:
				return new DefaultOkHttpClient().newOkHttpClient();

			case UNSAFE_HTTPS:
				return new UnSafeOkHttpsClient().newOkHttpClient();
		}
		throw new IllegalArgumentException("OkHttpClientFactory : Illegal type value");
	}
}
