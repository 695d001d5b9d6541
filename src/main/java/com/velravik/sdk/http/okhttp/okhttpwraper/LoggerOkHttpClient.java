/*
 * Produces a copy of an OkHttpClient with an HTTP logging interceptor appended to its application
 * interceptors. The logger comes from the supplied interface or, without one, is a default logger,
 * and the built client is stored in the inherited mClient.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.velravik.sdk.http.okhttp.intercept.log.HttpLogInterceptorInterface;

public class LoggerOkHttpClient extends OkHttpClientWraper {
    private HttpLogInterceptorInterface mLogInterceptor;

    public LoggerOkHttpClient(OkHttpClient client, HttpLogInterceptorInterface logInterceptor) {
        this.mLogInterceptor = logInterceptor;
        mClient = wrapClient(client);
    }

    public LoggerOkHttpClient(OkHttpClientWraper okHttpClient, HttpLogInterceptorInterface logInterceptor) {
        this(okHttpClient.getOkHttpClient(), logInterceptor);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("okHttpClient is null");
        }

        OkHttpClient.Builder builder = client.newBuilder();

        if (getHttpLoggingInterceptor() != null) {
            builder.interceptors().add(getHttpLoggingInterceptor());
        }

        return builder.build();
    }

    /**
     * With no interface supplied this returns a new logger at BODY level, which logs request and
     * response lines, headers and bodies. Otherwise it returns the interface's logger, and a null
     * there leaves the client without logging.
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logInterceptor;
        if (mLogInterceptor == null) {
            logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor = mLogInterceptor.getHttpLogInterceptor();
        }

        return logInterceptor;
    }
}
