package com.velravik.video.sdk.http.response;

import com.google.gson.Gson;
import com.velravik.video.sdk.http.parser.StringParser;

/**
 * The answer to a Request: whether it came with a 2xx status, and its body.
 */
public class Response {
    private final boolean success;
    private final StringParser dataParser;

    public Response(boolean success, StringParser dataParser) {
        this.success = success;
        this.dataParser = dataParser;
    }

    public boolean isSuccess() {
        return success;
    }

    public StringParser getDataParser() {
        return dataParser;
    }

    /** The JSON body read as the given type; null without a body. */
    public <T> T getObject(Class<T> type) {
        String data = dataParser == null ? null : dataParser.getData();
        return data == null ? null : new Gson().fromJson(data, type);
    }
}
