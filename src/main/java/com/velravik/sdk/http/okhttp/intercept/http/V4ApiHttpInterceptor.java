/*
 * Signs each request: it reads the body as text, hashes it with a timestamp and the cached user's
 * credentials, and returns Dana-Time, Auth and Signature headers for the base interceptor to add.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.sdk.utils.MD5Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;

public class V4ApiHttpInterceptor extends PlatformApiHttpInterceptor {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	@Override
	public Map<String, String> getHeaders(RequestBody body) {
		Map<String, String> headers = new LinkedHashMap<>();
		long timestamp = System.currentTimeMillis();
		String authToken = UserCache.getCache().getUser().getUserToken();
		Buffer buffer = new Buffer();
		try {
			// A null body is signed as an empty string.
			if (body != null) {
				body.writeTo(buffer);
			}
			Charset charset = UTF8;
			MediaType contentType = body != null ? body.contentType() : null;
			if (contentType != null) {
				// The charset comes from the content type and falls back to UTF-8 when that is
				// absent.
				charset = contentType.charset(UTF8);
			}
			String signature = createSignature(timestamp, buffer.readString(charset));
			headers.put("Dana-Time", String.valueOf(timestamp));
			headers.put("Auth", authToken);
			headers.put("Signature", signature);
		} catch (IOException e) {
			// If reading the body fails, the map stays empty, so no headers are added.
			e.printStackTrace();
		}
		return headers;
	}

	/**
	 * user = MD5(user_pass)+auth_token;
	 * sign = MD5(time+MD5(user)+body)
	 */
	private String createSignature(long timestamp, String body){
		// Example: time 1234 and body {} give MD5("1234" + MD5(MD5(password) + token) + "{}").
		String userPass = UserCache.getCache().getUser().getPassword();
		String authToken = UserCache.getCache().getUser().getUserToken();
		LogUtil.d("Signature", "time = "+timestamp + ";sign = " + String.valueOf(timestamp));
		LogUtil.d("Signature", "body = "+body) ;
		LogUtil.d("Signature", "sign = "+MD5Util.MD5Hash(timestamp+MD5Util.MD5Hash(
				MD5Util.MD5Hash(userPass)+authToken)+body));
		return MD5Util.MD5Hash(timestamp+MD5Util.MD5Hash(
				MD5Util.MD5Hash(userPass)+authToken)+body);
	}
}
