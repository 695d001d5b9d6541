package com.velravik.sdk.http.okhttp.okhttpclient;

import a.x;

public interface CustomOkHttpClientInterface {

	x newOkHttpClient();

}
