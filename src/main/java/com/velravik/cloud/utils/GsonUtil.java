/*
 * Converts between JSON text and objects, building a fresh Gson instance every call.
 */
package com.velravik.cloud.utils;

import com.google.gson.Gson;

public class GsonUtil {
  public static <T> T fromJson(String result, Class<T> t) {
    return new Gson().fromJson(result, t);
  }

  public static <T> String toJson(T t) {
    return new Gson().toJson(t);
  }
}
