/*
 * Collects the SDK's install settings through chained setters, starting from the static build
 * method, which stores the application context when the given context has one. The api type starts
 * as VIDEO; enterprise code and client id stay null until set.
 */
package com.velravik.sdk;

import android.content.Context;

import com.velravik.sdk.platform.constant.base.ApiType;

/**
 * The settings Velravik.install takes: application context, enterprise (core) code, client id and
 * api type.
 */
public class SdkBuilder {
    private Context context;
    private String enterpriseCode;
    private String clientId;
    private ApiType apiType = ApiType.VIDEO;
    private boolean reportLog;

    private SdkBuilder(Context context) {
        // Falls back to the given context only when getApplicationContext returns null, so the
        // builder keeps the longer-lived context wherever one exists.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static SdkBuilder build(Context context) {
        return new SdkBuilder(context);
    }

    public SdkBuilder enterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
        return this;
    }

    public SdkBuilder clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public SdkBuilder apiType(ApiType apiType) {
        this.apiType = apiType;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getClientId() {
        return clientId;
    }

    public ApiType getApiType() {
        return apiType;
    }

    public boolean isReportLog() {
        return reportLog;
    }
}
