package com.velravik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

/**
 * What the platform is told about this phone and this installation of the app.
 */
public class PhoneUtil {
    private static final String PREF = "velravik_phone";
    private static final String KEY_APP_DID = "app_did";

    /**
     * An id made once for this installation and kept in its preferences.
     */
    public static synchronized String getAppDid() {
        Context context = ContextUtil.get().getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String did = preferences.getString(KEY_APP_DID, null);
        if (did == null) {
            did = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_APP_DID, did).apply();
        }
        return did;
    }

    /**
     * The phone's Android id, or the installation id when there is none.
     */
    public static String getUniqueID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null || androidId.isEmpty() ? getAppDid() : androidId;
    }

    /**
     * The phone's language code, e.g. "en".
     */
    public static String getCurrentLangue() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTerminalDeviceType() {
        return Build.MODEL;
    }
}
