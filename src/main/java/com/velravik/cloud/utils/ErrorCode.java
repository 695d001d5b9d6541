/*
 * Maps numeric platform and device error codes to messages read from markdown asset tables. It
 * picks the Chinese files when the locale language is zh and the English ones otherwise. Both maps
 * load together on the first lookup that finds its map unset, and unknown codes render as
 * "ErrorCode:" plus the number.
 */
package com.velravik.cloud.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.velravik.video.sdk.Velravik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ErrorCode {
  private static Map<Integer, String> platform;
  private static Map<Integer, String> device;

  public static String getPlatformErrorString(int code) {
    // Loading fills both maps at once, so this check also covers a later device lookup.
    if (platform == null) {
      loadErrorCode();
    }
    String error = platform.get(code);
    if (error == null) {
      error = "ErrorCode:" + code;
    }
    return error;
  }

  public static String getDeviceErrorString(int code) {
    if (device == null) {
      loadErrorCode();
    }
    String error = device.get(code);
    if (error == null) {
      error = "ErrorCode:" + code;
    }
    return error;
  }

  public static void loadErrorCode() {
    Context context = Velravik.getContext();
    Locale locale = context.getResources().getConfiguration().locale;
    String language = locale.getLanguage();
    if (language.equals("zh")) {
      platform = loadErrorCodeFile(context, "error_code/error_code_apiv3_cn.md");
      device = loadErrorCodeFile(context, "error_code/error_code_device_cn.md");
    } else {
      platform = loadErrorCodeFile(context, "error_code/error_code_apiv3_en.md");
      device = loadErrorCodeFile(context, "error_code/error_code_device_en.md");
    }
  }

  private static Map<Integer, String> loadErrorCodeFile(Context context, String fileName) {
    Map<Integer, String> map = new HashMap<Integer, String>();
    try {
      AssetManager assetManager = context.getAssets();
      BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
      String line;
      while ((line = bf.readLine()) != null) {
        if (!line.contains("|")) {
          continue;
        }
        // Lines with more than three fields are skipped. The code is the first field and the
        // message is the last, e.g. "1001 | Timeout" gives 1001 -> "Timeout", while "|" alone
        // splits to no fields and is skipped.
        String[] errors = line.split("\\|");
        if (errors == null || errors.length < 1 || errors.length > 3) {
          continue;
        }
        if (TextUtils.isDigitsOnly(errors[0].trim())) {
          int code = 0;
          // A digit-only field too large for an int fails here, and the line is skipped.
          try {
            code = Integer.parseInt(errors[0].trim());
          } catch (Exception e) {
            e.printStackTrace();
            continue;
          }
          String describ = "";
          // A line such as "1001|" splits to one field, so the code maps to an empty message.
          if (errors.length > 1) {
            describ = errors[errors.length - 1].trim();
          }
          // A repeated code keeps the message from its last line.
          map.put(code, describ);
        }
      }
      bf.close();
    } catch (IOException e) {
      // On a read error the map keeps whatever lines were parsed before it.
      e.printStackTrace();
    }
    return map;
  }
}
