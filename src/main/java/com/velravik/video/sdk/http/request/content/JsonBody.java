package com.velravik.video.sdk.http.request.content;

import com.google.gson.Gson;

/**
 * A request body: the object as JSON.
 */
public class JsonBody {
    private final String content;

    public JsonBody(Object object) {
        this.content = new Gson().toJson(object);
    }

    public String getContent() {
        return content;
    }
}
