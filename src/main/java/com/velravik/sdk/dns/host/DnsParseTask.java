/*
 * Sends one JSON POST to a single DNS query endpoint through the given OkHttp client and wraps the
 * reply in a DnsParseResult. parse() blocks until the call finishes. It returns null for a missing
 * client or host, a non-2xx status or an I/O error, and DnsManager takes that null as the signal
 * to try the next endpoint.
 */
package com.velravik.sdk.dns.host;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.velravik.sdk.dns.DnsParseRequest;
import com.velravik.sdk.dns.DnsParseResponse;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.cloud.utils.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * @desc：dns解析task
 */
public class DnsParseTask {

    private final OkHttpClient mOkHttpClient;
    private String mHost;

    /**
     * DnsParseTask 构造方法
     */
    public DnsParseTask(OkHttpClient mOkHttpClient, String mHost) {
        this.mOkHttpClient = mOkHttpClient;
        this.mHost = mHost;
    }

    /**
     * dns解析，失败时返回null
     */
    public DnsParseResult parse() {
        // Null inputs yield null without any request, the same signal as a failed call.
        if (mOkHttpClient == null || mHost == null) {
            LogUtil.d("dnsParse",  "mOkHttpClient || host is null");
            return null;
        }
        LogUtil.d("dnsParse", "into parse， host = " + mHost);
        Gson gson = new Gson();
        // The body is the Gson JSON of a DnsParseRequest built with 0, identical for every host.
        String content = gson.toJson(new DnsParseRequest(0));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), content);
        Request request = new Request.Builder()
                .url(mHost)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        Response response = null;
        try {
            // Synchronous call: blocks the caller's thread until a response arrives or the I/O
            // fails.
            response = call.execute();
            LogUtil.d("dnsParse", "res code  = " + response.code());
            // Only 2xx codes are parsed; any other code is treated as failure.
            if (response.isSuccessful()) {
                String result = response.body().string();
                LogUtil.d("dnsParse", "dns parse host = " + mHost + "; dns parse result = " + result);
                // Malformed JSON makes Gson throw an unchecked exception, which the IOException
                // handler below does not catch, so it reaches the caller.
                DnsParseResponse res = gson.fromJson(result, DnsParseResponse.class);
                return new DnsParseResult(res);
            } else {
                LogUtil.d("dnsParse", "dns parse failed, host = " + mHost);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d("dnsParse", "dns parse failed IOException, host = " + mHost + "; e : " + e.getMessage());
            return null;
        } finally {
            // Closes the response on every path to release its connection; the response is still
            // null when execute threw.
            if (response != null) {
                response.close();
            }
        }
    }
}
