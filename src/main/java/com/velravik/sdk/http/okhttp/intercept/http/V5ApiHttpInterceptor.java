/*
 * Appends the logged-in user's token to the end of the request URL and adds no headers.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.velravik.sdk.platform.cache.UserCache;

import java.util.Map;

public class V5ApiHttpInterceptor extends PlatformApiHttpInterceptor {

	private final String DEFAULT_TOKEN = "0.notoken";

	@Override
	public Request supplementUrl(Request request) {
		HttpUrl url = request.url();
		// A URL already holding the 0.notoken marker keeps its URL, and so does any request made
		// while logged out.
		if (url.url().toString().contains(DEFAULT_TOKEN)) {
			return request;
		}
		if (UserCache.getCache().getUser().isLogin()) {
			// The token is joined as raw text, e.g. .../list?token= plus abc gives
			// .../list?token=abc.
			return request.newBuilder().url(url.url().toString() + UserCache.getCache().getUser().getToken()).build();
		}
		return request;
	}

	@Override
	public Map<String, String> getHeaders(RequestBody body) {
		return null;
	}
}
