package com.velravik.sdk.http.okhttp.intercept.http;

import a.aa;
import a.ab;
import a.t;

import com.velravik.sdk.platform.cache.UserCache;

import java.util.Map;

public class V5ApiHttpInterceptor extends PlatformApiHttpInterceptor {

	private final String DEFAULT_TOKEN = "0.notoken";

	@Override
	public aa supplementUrl(aa request) {
		t url = request.a();
		if (url.a().toString().contains(DEFAULT_TOKEN)) {
			return request;
		}
		if (UserCache.getCache().getUser().isLogin()) {
			return request.e().a(url.a().toString() + UserCache.getCache().getUser().getToken()).d();
		}
		return request;
	}

	@Override
	public Map<String, String> getHeaders(ab body) {
		return null;
	}
}
