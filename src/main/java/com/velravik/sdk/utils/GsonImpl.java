/*
 * Wraps one Gson made when the class loads, so every caller shares it when converting objects to
 * JSON and back.
 */
package com.velravik.sdk.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the SDK.
 */
public class GsonImpl {
    private static final GsonImpl INSTANCE = new GsonImpl();
    private final Gson gson = new Gson();

    public static GsonImpl get() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T toObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
