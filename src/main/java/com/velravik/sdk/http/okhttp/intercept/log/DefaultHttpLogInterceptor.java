/*
 * Builds an OkHttp logging interceptor that sends output to LogUtil under the okHttp tag,
 * pretty-printed when it parses as JSON, with the level of detail set by the SDK build state.
 */
package com.velravik.sdk.http.okhttp.intercept.log;

import okhttp3.logging.HttpLoggingInterceptor;

import android.text.TextUtils;

import com.velravik.sdk.VelravikSDKConfig;
import com.velravik.cloud.utils.LogUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class DefaultHttpLogInterceptor implements HttpLogInterceptorInterface {

	@Override
	public HttpLoggingInterceptor getHttpLogInterceptor() {
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
			@Override
			public void log(String message) {
				String logValue = formatJsonStr(message);
				if (!TextUtils.isEmpty(logValue)) {
					LogUtil.d("okHttp", logValue);
				}
			}
		});
		// RELEASE logs nothing, DEBUG logs full bodies, and any other state logs only request and
		// response lines.
		switch (VelravikSDKConfig.SDK_STATE) {
			case RELEASE:
				logging.setLevel(HttpLoggingInterceptor.Level.NONE);
				break;
			case DEBUG:
				logging.setLevel(HttpLoggingInterceptor.Level.BODY);
				break;
			default:
				logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
		}
		return logging;
	}

	/**
	 * 格式化json字符串
	 *
	 * @param str json字符串
	 * @return 如果是一个json字符串则格式化后返回string, 字符串是非标准的json就返回原字符串
	 */
	private String formatJsonStr(String str) {
		try {
			// A new Gson is built for each message; text that fails to parse is logged unchanged.
			return new GsonBuilder()
					.setPrettyPrinting()
					.create()
					.toJson(new JsonParser().parse(str));
		} catch (JsonParseException e) {
			return str;
		}
	}
}
