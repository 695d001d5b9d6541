package com.velravik.sdk.http.okhttp.intercept.http;

import a.ab;

import java.util.Map;

public class V3ApiHttpInterceptor extends PlatformApiHttpInterceptor {

	@Override
	public Map<String, String> getHeaders(ab body) {
		return null;
	}
}
