/*
 * Produces a copy of an OkHttpClient whose connect and read timeouts are set in milliseconds. It
 * starts from either a plain client or the client inside another wrapper, so wrappers can be
 * stacked, and the source client keeps its own settings.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * 自定义超时时间的OkHttpClient
 */
public class CustomTimeoutOkHttpClient extends OkHttpClientWraper {
    private static final long DEFAULT_CONNECT_TIME_OUT = 8 * 1000;
    private static final long DEFAULT_READ_TIME_OUT = 8 * 1000;

    /**
     * Hides the inherited mClient, which stays null in this class, so the getOkHttpClient override
     * below is what hands out the built client.
     */
    private OkHttpClient mClient;
    private long mConnectTimeout = DEFAULT_CONNECT_TIME_OUT;
    private long mReadTimeout = DEFAULT_READ_TIME_OUT;

    public CustomTimeoutOkHttpClient(OkHttpClient client, long connectionTimeout, long readTimeout) {
        mConnectTimeout = connectionTimeout;
        mReadTimeout = readTimeout;
        mClient = wrapClient(client);
    }

    public CustomTimeoutOkHttpClient(OkHttpClientWraper okhttpClient, long connectTimeout, long readTimeout) {
        this(okhttpClient.getOkHttpClient(), connectTimeout, readTimeout);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("OkHttpClient is null");
        }
        return client.newBuilder().connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
