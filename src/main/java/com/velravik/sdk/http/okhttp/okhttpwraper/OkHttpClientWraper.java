/*
 * Base of the client wrappers: subclasses build a modified OkHttpClient in wrapClient and store
 * it, and reading it before then throws.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientWraper {
    protected OkHttpClient mClient;

    protected abstract OkHttpClient wrapClient(OkHttpClient client);

    public OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            throw new NullPointerException("OkHttpClientWraper is null");
        }

        return mClient;
    }
}
