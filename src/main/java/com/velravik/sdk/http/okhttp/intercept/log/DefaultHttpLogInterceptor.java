package com.velravik.sdk.http.okhttp.intercept.log;

import a.b.a_2;

import android.text.TextUtils;

import com.velravik.sdk.VelravikSDKConfig;
import com.velravik.sdk.utils.LogUtil;
import com.google.a.g;
import com.google.a.q;
import com.google.a.u;

public class DefaultHttpLogInterceptor implements HttpLogInterceptorInterface {

	@Override
	public a_2 getHttpLogInterceptor() {
		a_2 logging = new a_2(new a_2.b() {
			@Override
			public void log(String message) {
				String logValue = formatJsonStr(message);
				if (!TextUtils.isEmpty(logValue)) {
					LogUtil.d("okHttp", logValue);
				}
			}
		});
		switch (VelravikSDKConfig.SDK_STATE) {
			case RELEASE:
				logging.a(a_2.a_3.NONE);
				break;
			case DEBUG:
				logging.a(a_2.a_3.BODY);
				break;
			default:
				logging.a(a_2.a_3.BASIC);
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
			return new g()
					.a()
					.c()
					.a(new q().a(str));
		} catch (u e) {
			return str;
		}
	}
}
