/*
 * Prepares each platform API request in order: an offline request fails fast, then subclass
 * headers and URL rewrites are applied, and once DNS has resolved the host is swapped and a
 * failure gets one retry on another port. Subclasses supply getHeaders and may override
 * supplementUrl. Each result is reported to AnalysisUtil, and an IOException is rethrown after it
 * is reported.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.analysis.google.AnalysisUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.throwable.NetworkDisconnectedError;
import com.velravik.cloud.utils.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class PlatformApiHttpInterceptor extends AbstractHttpInterceptor {

	/**
	 * Toggled on DNS failure: while true, the next failed parse is skipped once and the original
	 * host is used; while false, the next failure triggers a re-parse.
	 */
	private boolean mCurrentUrl = true;

	/**
	 * 获取请求头
	 */
	public abstract Map<String, String> getHeaders(RequestBody body);


	/**
	 * The default leaves the request as it is; it runs after headers are added.
	 */
	public Request supplementUrl(Request request) {
		return request;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		if(!NetStateBaseUtil.isConnected()){
			sendNetworkDisconnectedBroadCast();
			throw new NetworkDisconnectedError();
		}
		Request originRequest = chain.request();
		Map<String, String> headers = getHeaders(originRequest.body());
		originRequest = addHeader(originRequest, headers);
		originRequest = supplementUrl(originRequest);
		Response response = null;
		try {
			// Without resolved DNS the original host is used and no port retry happens.
			if(checkDnsParsed()) {
				response = getRetryPortResponse(chain, convertRequest(originRequest));
			} else {
				response = chain.proceed(originRequest);
			}
			AnalysisUtil.reportNormalResult(originRequest, response);
		} catch (IOException e) {
			e.printStackTrace();
			AnalysisUtil.reportExceptionResult(originRequest, response);
			throw e;
		}
		return response;
	}

	/**
	 * 判断DNS是否解析过了
	 * @return DNS是否已解析完成
	 */
	private synchronized boolean checkDnsParsed() {
		// Polls every 5 ms while parsing. The method is synchronized, so concurrent requests wait
		// here in turn and share mCurrentUrl. An interrupt returns false.
		while (DnsManager.getInstance().getParseState() != DnsManager.DNS_SUCCESS){
			if(DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING) {
				try {
					TimeUnit.MILLISECONDS.sleep(5);
				} catch (InterruptedException e) {
					return false;
				}
			} else if(DnsManager.getInstance().getParseState() == DnsManager.DNS_FAILED){
				// Example: FAILED with mCurrentUrl true returns false now; the next call, still
				// FAILED, resets the flag, re-parses and loops again.
				if(mCurrentUrl) {
					mCurrentUrl = false;
					return false;
				} else {
					mCurrentUrl = true;
					DnsManager.getInstance().parse();
				}
			} else {
				mCurrentUrl = true;
				DnsManager.getInstance().parse();
			}
		}
		return true;
	}


	/**
	 * 检查是否需要重连其他端口
	 * @param request 请求
	 */
	private Response getRetryPortResponse(Interceptor.Chain chain, Request request) throws IOException {
		Response response = null;
		boolean needRetry = false;
		IOException error = null;
		try {
			response = chain.proceed(request);
			// A non-2xx response triggers the retry just like an IOException.
			if (!response.isSuccessful()) {
				needRetry = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			error = e;
			needRetry = true;
		}

		if (needRetry) {
			LogUtil.e("netport", request);

			/** 重连 */
			int availablePort = NetPortManager.get().newTask(request,
					NetStateDetailUtil.getCurrentNetId()).syncExecute();
			// -1 means there is no other port: the original exception is rethrown or the failed
			// response is returned.
			if (availablePort == -1) {
				if (error != null) {
					throw error;
				}
				return response;
			}
			if (response != null) {
				// Closed before the second proceed so its body and connection are released.
				response.close();
			}

			HttpUrl reqUrl = request.url();
			HttpUrl newUrl = reqUrl.newBuilder().port(availablePort).build();
			Request newRequest = request.newBuilder().url(newUrl).build();
			return chain.proceed(newRequest);
		}
		return response;
	}

	/**
	 * 按DNS解析结果替换请求的host
	 * @param request 源请求
	 * @return 匹配到则返回替换host后的请求, 否则返回原请求
	 */
	private Request convertRequest(Request request) {
		String host = request.url().host();
		Map<String, String> domain = DnsManager.getInstance().getDnsResult();
		// Example: with {a.com → b.com}, a.com becomes b.com; a request already at b.com, or to an
		// unknown host, stays unchanged.
		if (domain.keySet().contains(host)) {
			/** 匹配到则返回转换过后的请求 */
			String compareHost = domain.get(host);
			/** 替换host */
			HttpUrl newUrl = request.url().newBuilder().host(compareHost)
					.build();
			return request.newBuilder().url(newUrl).build();
		} else if (domain.values().contains(host)){
			/** 如果是已经被转换过的host,则直接返回 */
			return request;
		} else {
			/** 如果没有匹配到则返回原来的url */
			return request;
		}
	}



	/**
	 * 添加请求头
	 */
	private Request addHeader(Request request, Map<String, String> headers) {
		// A null or empty map leaves the request untouched; header() replaces any existing values
		// of the same name.
		if (headers != null && headers.size() != 0) {
			Request.Builder builder = request.newBuilder();
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				builder.header(entry.getKey(), entry.getValue());
			}
			request = builder.build();
		}
		return request;
	}

	/**
	 * 发送网络断开的广播
	 */
	private void sendNetworkDisconnectedBroadCast() {
		Intent intent = new Intent("com.velravik.video.network_disconnected");
		LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
	}
}
