package com.velravik.video.sdk.platform.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * An answer of the platform: its code and its body, read as the type the caller expects.
 */
public class BaseResponse {
    public int code;
    public JsonElement body;

    public <T> List<T> getBodyAsList(Class<T> type) {
        List<T> list = new ArrayList<>();
        if (body != null && body.isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement e : body.getAsJsonArray()) {
                list.add(gson.fromJson(e, type));
            }
        }
        return list;
    }
}
