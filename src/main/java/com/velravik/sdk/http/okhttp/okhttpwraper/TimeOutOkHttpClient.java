/*
 * Produces a copy of an OkHttpClient with one value, in milliseconds, used for its connect, read
 * and write timeouts.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class TimeOutOkHttpClient extends OkHttpClientWraper {
    private final long mTimeOut;
    private OkHttpClient mClient;

    public TimeOutOkHttpClient(OkHttpClient client, long timeOut) {
        mTimeOut = timeOut;
        mClient = wrapClient(client);
    }

    public TimeOutOkHttpClient(OkHttpClientWraper okHttpClient, long timeOut) {
        this(okHttpClient.getOkHttpClient(), timeOut);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        // A null client gives a null result here instead of an exception. The getOkHttpClient
        // override then returns it, since it reads this class's own mClient field rather than the
        // checked inherited one.
        if (client == null) {
            return null;
        }

        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(mTimeOut, TimeUnit.MILLISECONDS);
        builder.readTimeout(mTimeOut, TimeUnit.MILLISECONDS);
        builder.writeTimeout(mTimeOut, TimeUnit.MILLISECONDS);

        return builder.build();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
