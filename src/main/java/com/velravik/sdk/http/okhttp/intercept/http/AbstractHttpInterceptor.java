package com.velravik.sdk.http.okhttp.intercept.http;

import a.u;

public abstract class AbstractHttpInterceptor implements u {
}
