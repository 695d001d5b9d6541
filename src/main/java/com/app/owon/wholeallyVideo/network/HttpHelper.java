package com.app.owon.wholeallyVideo.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

import owon.sdk.core.DeviceSdk;

/**
 * Posts JSON to the camera account service. The address goes through DeviceSdk.url, so the
 * system property owon.portal points it at a local stand-in.
 */
public class HttpHelper {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void postJson(Context context, String url, String json, AsyncHttpResponseHandler responseHandler) {
        client.post(context, DeviceSdk.url(url), new StringEntity(json, "UTF-8"), "application/json", responseHandler);
    }
}
