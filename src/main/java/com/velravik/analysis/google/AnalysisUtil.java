/*
 * Reports the outcome and duration of platform HTTP calls to AnalysisCenter. Both report methods
 * read the request body as UTF-8 JSON to get the cmd name and its dana_time stamp. They report
 * only commands that PlatformInterfaceFilter accepts, sending the host, a result code, a message
 * and the elapsed milliseconds. reportNormalResult takes its code from the response, while
 * reportExceptionResult always reports 500 and accepts a null response.
 */
package com.velravik.analysis.google;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import android.util.Log;

import java.io.IOException;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将请求是否失败的结果进行统计
 */
public class AnalysisUtil {

    public static void reportNormalResult(Request request, Response response) {
        String url = request.url().host();
        String requestString = getRequestBody(request);
        long beginTime = -1;
        String cmd = "";
        // If the body is not JSON or lacks a key, cmd keeps its empty default or beginTime stays
        // -1, and reporting still goes on.
        try {
            JSONObject obj = new JSONObject(requestString);
            cmd = obj.getString("cmd");
            beginTime = obj.getLong("dana_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int platformCode = -1;
        try {
            JSONObject json = new JSONObject(getResponseBody(response));
            platformCode = json.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("platformUrl","code : " + platformCode + "; cmd : " + cmd + "; startTime : " + beginTime + "; url host : " + url + "; response.code() : " + response.code());
        if (PlatformInterfaceFilter.filter(cmd)) {
            Log.d("platformUrl","filter");
            // Elapsed time is wall-clock now minus dana_time: with dana_time 1000 and now 1250 the
            // cost is 250 ms.
            long costTime = System.currentTimeMillis() - beginTime;
            int resultCode;
            String msg;
            // An HTTP 2xx reports the code parsed from the response JSON, or -1 if it could not be
            // read. Any other status is reported as 500, with the HTTP code kept in the message.
            if (response.isSuccessful()) {
                resultCode = platformCode;
                msg = "cmd : " + cmd + ", platformCode : " + platformCode + ", httpCode : " + response.code();
            } else {
                resultCode = 500;
                msg = "cmd : " + cmd+ ", httpCode : " + response.code();
            }
            AnalysisCenter.reportInterfaceTime(url, resultCode, msg, costTime);
        }
    }

    public static void reportExceptionResult(Request request, Response response) {
        String url = request.url().host();
        String requestString = getRequestBody(request);
        long beginTime = -1;
        String cmd = "";
        try {
            JSONObject obj = new JSONObject(requestString);
            cmd = obj.getString("cmd");
            beginTime = obj.getLong("dana_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (PlatformInterfaceFilter.filter(cmd)) {
            long costTime = System.currentTimeMillis() - beginTime;
            int resultCode = 500;
            // The message carries the HTTP code, or 404 when there is no response at all.
            String msg = "cmd : " + cmd + ", httpCode : " + (response == null ? 404 : response.code());
            AnalysisCenter.reportInterfaceTime(url, resultCode, msg, costTime);
        }
    }

    public static String getRequestBody(Request request) {
        final Request copy = request;
        // The body is written into an okio Buffer and read back as UTF-8. On IOException, whatever
        // was written so far is returned.
        final Buffer buffer = new Buffer();
        try {
            copy.body().writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.readUtf8();
    }

    public static String getResponseBody(Response response) {
        // 响应体不被读取，始终返回空串
        response.body().contentLength();
        return "";
    }

    /**
     * Returns true if a {@code Content-Encoding} header exists and is not {@code identity}.
     */
    private static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
