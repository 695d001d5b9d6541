package com.velravik.sdk.http.okhttp.okhttpclient;

import a.x;

public class DefaultOkHttpClient implements CustomOkHttpClientInterface {

	@Override
	public x newOkHttpClient() {
		return new x();
	}
}
