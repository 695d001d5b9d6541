package com.velravik.video.sdk.http.request;

import com.velravik.video.sdk.http.parser.StringParser;
import com.velravik.video.sdk.http.request.content.JsonBody;

/**
 * One HTTP call: the url, an optional JSON body (posted; without one the url is fetched), how often
 * it is tried and what reads the answer.
 */
public class Request {
    private final String url;
    private JsonBody httpBody;
    private StringParser dataParser = new StringParser();
    private int retryMaxTimes = 1;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public JsonBody getHttpBody() {
        return httpBody;
    }

    public void setHttpBody(JsonBody httpBody) {
        this.httpBody = httpBody;
    }

    public StringParser getDataParser() {
        return dataParser;
    }

    public void setDataParser(StringParser dataParser) {
        this.dataParser = dataParser;
    }

    public int getRetryMaxTimes() {
        return retryMaxTimes;
    }

    public void setRetryMaxTimes(int retryMaxTimes) {
        this.retryMaxTimes = retryMaxTimes;
    }
}
