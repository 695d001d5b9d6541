/*
 * Process-wide cache of configured OkHttp clients: one plain default client plus one client per
 * platform API group, each built lazily on first request and then reused. Each platform client
 * starts from the UNSAFE_HTTPS base and is wrapped to add its version's interceptor, then logging,
 * then the DEFAULT_TIME timeout. Both getters are synchronized on the single instance, so each
 * client is built at most once.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.okhttp.intercept.http.V3ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V4ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V5ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.log.DefaultHttpLogInterceptor;
import com.velravik.sdk.http.okhttp.okhttpwraper.InterceptOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.LoggerOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;

public class OkHttpClientManager {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance.
	 */
	private static volatile OkHttpClientManager mInstance;

	/**
	 * Each client field stays null until its getter first builds it, and it never changes after
	 * that.
	 */
	private OkHttpClient mDefaultClient;

	private OkHttpClient mPlatformV3Client;

	private OkHttpClient mPlatformV4Client;

	private OkHttpClient mPlatformV5Client;

	/**
	 * The timeout handed to TimeOutOkHttpClient, which defines its unit.
	 */
	public static final long DEFAULT_TIME = 7000;

	private OkHttpClientManager() {
	}

	public static OkHttpClientManager getInstance() {
		if (mInstance == null) {
			synchronized (OkHttpClientManager.class) {
				if (mInstance == null) {
					mInstance = new OkHttpClientManager();
				}
			}
		}
		return mInstance;
	}

	public synchronized OkHttpClient getDefaultClient() {
		if (mDefaultClient == null) {
			OkHttpClient defaultClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
			// The default client gets logging only, with no platform interceptor and no timeout
			// wrapper.
			mDefaultClient = new LoggerOkHttpClient(defaultClient, new DefaultHttpLogInterceptor()).getOkHttpClient();
		}
		return mDefaultClient;
	}

	public synchronized OkHttpClient getPlatformApiClient(ApiVersion.Version version) {
		switch (version) {
			// CMS_V2, CMS_V3 and DEFAULT share one client that adds no headers and leaves URLs
			// unchanged.
			case CMS_V2:
			case CMS_V3:
			case DEFAULT:
				if (mPlatformV3Client == null) {
					OkHttpClient unSafeClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
					InterceptOkHttpClient addInterceptClient = new InterceptOkHttpClient(unSafeClient, new V3ApiHttpInterceptor());
					LoggerOkHttpClient logOkHttpClient = new LoggerOkHttpClient(addInterceptClient, new DefaultHttpLogInterceptor());
					mPlatformV3Client = new TimeOutOkHttpClient(logOkHttpClient, DEFAULT_TIME).getOkHttpClient();
				}
				return mPlatformV3Client;
			// CMS_V4 requests get signature headers from V4ApiHttpInterceptor.
			case CMS_V4:
				if (mPlatformV4Client == null) {
					OkHttpClient unSafeClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
					InterceptOkHttpClient addInterceptClient = new InterceptOkHttpClient(unSafeClient, new V4ApiHttpInterceptor());
					OkHttpClient logClient = new LoggerOkHttpClient(addInterceptClient, new DefaultHttpLogInterceptor()).getOkHttpClient();
					mPlatformV4Client = new TimeOutOkHttpClient(logClient, DEFAULT_TIME).getOkHttpClient();
				}
				return mPlatformV4Client;
			// CMS_V5 requests get the user token appended to their URL.
			case CMS_V5:
				if (mPlatformV5Client == null) {
					OkHttpClient unSafeClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
					InterceptOkHttpClient addInterceptClient = new InterceptOkHttpClient(unSafeClient, new V5ApiHttpInterceptor());
					LoggerOkHttpClient logOkHttpClient = new LoggerOkHttpClient(addInterceptClient, new DefaultHttpLogInterceptor());
					mPlatformV5Client = new TimeOutOkHttpClient(logOkHttpClient, DEFAULT_TIME).getOkHttpClient();
				}
				return mPlatformV5Client;
		}
		// Any version without a case falls back to the default client, which has no platform
		// interceptor.
		return getDefaultClient();
	}
}
