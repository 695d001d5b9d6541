/*
 * Produces a copy of an OkHttpClient with one extra application interceptor added, from a plain
 * client or another wrapper's client. The result is stored in the inherited mClient and read
 * through the base getOkHttpClient.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import okhttp3.OkHttpClient;

import com.velravik.sdk.http.okhttp.intercept.http.AbstractHttpInterceptor;

public class InterceptOkHttpClient extends OkHttpClientWraper {
    private AbstractHttpInterceptor mInterceptor;

    public InterceptOkHttpClient(OkHttpClient client, AbstractHttpInterceptor interceptor) {
        mInterceptor = interceptor;
        mClient = wrapClient(client);
    }

    public InterceptOkHttpClient(OkHttpClientWraper okhttpClient, AbstractHttpInterceptor interceptor) {
        this(okhttpClient.getOkHttpClient(), interceptor);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("okHttpClient is null");
        }

        OkHttpClient.Builder builder = client.newBuilder();

        // A null interceptor yields an unchanged copy of the source client.
        if (mInterceptor != null) {
            builder.addInterceptor(mInterceptor);
        }

        return builder.build();
    }
}
