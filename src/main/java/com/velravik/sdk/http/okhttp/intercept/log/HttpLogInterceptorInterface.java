package com.velravik.sdk.http.okhttp.intercept.log;

import a.b.a_2;

public interface HttpLogInterceptorInterface {

	a_2 getHttpLogInterceptor();
}
