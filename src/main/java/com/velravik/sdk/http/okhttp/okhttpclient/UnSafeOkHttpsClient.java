package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class UnSafeOkHttpsClient implements CustomOkHttpClientInterface{

	@Override
	public OkHttpClient newOkHttpClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.sslSocketFactory(getAllTrustSSLSocketFactory());
		builder.hostnameVerifier(getAllTrustHostnameVerifier());
		return builder.build();
	}

	/**
	 * 生成信任所有证书的TrustManager
	 *
	 * @return trustAllManager
	 */
	private TrustManager[] getAllTrustManagers() {
		return new TrustManager[]{new X509TrustManager() {
			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}

			@Override
			public void checkClientTrusted(X509Certificate[] certs, String authType) {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] certs, String authType) {
			}
		}};
	}

	/**
	 * 生成信任所有证书的SSLSocketFactory
	 *
	 * @return sslSocketFactory
	 */
	private SSLSocketFactory getAllTrustSSLSocketFactory() {
		SSLContext sc;
		try {
			sc = SSLContext.getInstance("SSL");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		if (sc != null) {
			try {
				sc.init(null, getAllTrustManagers(), new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
				return null;
			}
			return sc.getSocketFactory();
		}
		return null;
	}

	/**
	 * 生成信任所有证书的主机名校验器
	 *
	 * @return hostnameVerifier
	 */
	private HostnameVerifier getAllTrustHostnameVerifier() {
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		};
	}
}
