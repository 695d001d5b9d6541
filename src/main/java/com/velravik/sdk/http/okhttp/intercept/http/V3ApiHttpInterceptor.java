/*
 * Platform interceptor for the V3-style client that adds no headers and leaves URLs unchanged.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import okhttp3.RequestBody;

import java.util.Map;

public class V3ApiHttpInterceptor extends PlatformApiHttpInterceptor {

	@Override
	public Map<String, String> getHeaders(RequestBody body) {
		return null;
	}
}
