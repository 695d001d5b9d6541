/*
 * Builds an OkHttpClient whose TLS uses an SSLContext set up with the platform's default trust
 * managers, plus a hostname verifier that delegates to OkHttp's standard one.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class UnSafeOkHttpsClient implements CustomOkHttpClientInterface{

	@Override
	public OkHttpClient newOkHttpClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.sslSocketFactory(getAllTrustSSLSocketFactory());
		builder.hostnameVerifier(getAllTrustHostnameVerifier());
		return builder.build();
	}

	/**
	 * 生成平台默认的TrustManager
	 *
	 * @return trustManagers
	 */
	private TrustManager[] getAllTrustManagers() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trusted certificates.
		factory.init((KeyStore) null);
		return factory.getTrustManagers();
	}

	/**
	 * 生成使用平台默认TrustManager的SSLSocketFactory
	 *
	 * @return sslSocketFactory
	 */
	private SSLSocketFactory getAllTrustSSLSocketFactory() {
		SSLContext sc;
		try {
			// Any setup failure returns null, and newOkHttpClient passes that null straight to the
			// builder.
			sc = SSLContext.getInstance("SSL");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		if (sc != null) {
			try {
				// Null key managers mean no client certificate is presented; each call creates a
				// fresh SecureRandom.
				sc.init(null, getAllTrustManagers(), new SecureRandom());
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				return null;
			}
			return sc.getSocketFactory();
		}
		return null;
	}

	/**
	 * 生成平台默认的主机名校验器
	 *
	 * @return hostnameVerifier
	 */
	private HostnameVerifier getAllTrustHostnameVerifier() {
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				// The wrapper adds no checks of its own; its result is exactly
				// OkHostnameVerifier's.
				return OkHostnameVerifier.INSTANCE.verify(hostname, session);
			}
		};
	}
}
