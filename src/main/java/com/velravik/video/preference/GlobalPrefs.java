/*
 * Caches and persists preference values in Android SharedPreferences files, each backed by an
 * in-memory map. Account-scoped ints and strings use a SharedPreferences file named after the
 * current user's account name (from UserCache) and a cache key of account name plus key.
 * Package-scoped strings use the file named after the app's package and cache by key alone.
 * Getters fill the map from disk on the first read and serve the map afterwards. Putters update
 * the map first and then commit to disk. Longs skip the maps and go to the account file each time.
 */
package com.velravik.video.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velravik.sdk.platform.cache.UserCache;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalPrefs {
    
    public static final String KEY_CLOSE_ALARM_DEVICEID = "close_alarm_deviceid";

    /**
     * Holds the first instance built by getPreferences, and with it the first Context passed in.
     */
    private static GlobalPrefs mInstance;

    /**
     * INTEGER_PREFS and the account-scoped string methods are keyed by account name and preference
     * key; the package-scoped string methods key STRING_PREFS by preference key only.
     */
    protected final ConcurrentHashMap<String, String> STRING_PREFS = new ConcurrentHashMap<String, String>();
    protected final ConcurrentHashMap<String, Integer> INTEGER_PREFS = new ConcurrentHashMap<String, Integer>();
    /**
     * Is used both to open SharedPreferences files and, for global values, to supply the package
     * name used as the file name.
     */
    protected Context mContext;

    public GlobalPrefs(Context context) {
        this.mContext = context;
    }

    /**
     * Later calls return the instance built on the first call and ignore their own context
     * argument.
     */
    public static GlobalPrefs getPreferences(Context context) {
        if (mInstance == null) {
            mInstance = new GlobalPrefs(context);
        }
        return mInstance;
    }

    /**
     * Int
     */
    public Integer getInt(String key, int def) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        // For example, account "alice" and key "volume" give cache key "alice:volume", which is
        // read from the file named "alice".
        String cacheKey = accountName + ":" + key;
        // A stored value is never null, so the file is read only once per account and key. After
        // that, changes made to the file by other code are not seen here.
        if (INTEGER_PREFS.get(cacheKey) == null) {
            INTEGER_PREFS.put(cacheKey,
                    getInt(mContext, accountName, key, def));
        }
        return INTEGER_PREFS.get(cacheKey);
    }

    public void putInt(String key, int value) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        // Writing the map before the disk keeps the next getInt consistent even though commit()
        // runs afterwards on this thread.
        INTEGER_PREFS.put(accountName + ":" + key, value);
        putInt(mContext, accountName, key, value);
    }

    /**
     * String
     */
    public String getString(String key, String defValue) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        String cacheKey = accountName + ":" + key;
        // When the key is missing and defValue is null, the read yields null, and
        // ConcurrentHashMap.put throws NullPointerException.
        if (STRING_PREFS.get(cacheKey) == null) {
            STRING_PREFS.put(cacheKey,
                    getString(mContext, accountName, key, defValue));
        }
        return STRING_PREFS.get(cacheKey);
    }

    public void putString(String key, String value) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        // A null value makes ConcurrentHashMap.put throw before anything is committed to the file.
        STRING_PREFS.put(accountName + ":" + key, value);
        putString(mContext, accountName, key, value);
    }

    static public String getString(Context context, String fileName, String key,
            String defValue) {
        return getSharedPreference(context, fileName).getString(key, defValue);
    }

    static public SharedPreferences getSharedPreference(Context context, String fileName) {
        // MODE_MULTI_PROCESS asks Android to reload the file when another process has changed it.
        // The maps above still return whatever they cached earlier.
        return context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
    }

    static public void putString(Context context, String fileName, String key,
            String value) {
        // commit() writes synchronously on the calling thread; its boolean result is dropped.
        getEditor(context, fileName).putString(key, value).commit();
    }

    public static SharedPreferences.Editor getEditor(Context context, String fileName) {
        return getSharedPreference(context, fileName).edit();
    }

    public static int getInt(Context context, String fileName, String key, int defValue) {
        return getSharedPreference(context, fileName).getInt(key, defValue);
    }

    public static void putInt(Context context, String fileName, String key,
            int value) {
        getEditor(context, fileName).putInt(key, value).commit();
    }

    private Long getLong(String accountName, String key, long def, boolean saveToDb) {
        return getSharedPreference(mContext, accountName).getLong(key, def);
    }

    /**
     * Reads the current account's file on every call, with no caching.
     */
    public Long getLong(String key, long def) {
        return getLong(UserCache.getCache().getUser().getAccountName(), key, def, false);
    }

    public Long getLong(String key) {
        return getLong(UserCache.getCache().getUser().getAccountName(), key, 0, false);
    }

    private void putLong(String accountName, String key, long value, boolean saveToDb) {
        getEditor(mContext, accountName).putLong(key, value).commit();
    }

    public void putLong(String key, long value) {
        putLong(UserCache.getCache().getUser().getAccountName(), key, value, false);
    }
    
    /**
     * 获取已经关闭告警功能的设备id
     */
    public String getCloseAlarmDeviceId(){
        // Reads from the file named after the package, so the value is shared by all accounts.
        return getString(mContext.getPackageName(), KEY_CLOSE_ALARM_DEVICEID, "");
    }
    
    /**
     * 添加已经关闭告警功能的设备id
     */
    public void putCloseAlarmDeviceId(String deviceIds){
        putGlobalString(KEY_CLOSE_ALARM_DEVICEID, deviceIds);
    }
    
    private String getString(String fileName, String key, String defValue) {
        // Here an empty cached string also forces a reread. The getter passes "" as its default,
        // so an unset key goes back to disk on each call.
        if(TextUtils.isEmpty(STRING_PREFS.get(key))) {
            STRING_PREFS.put(key,
                    getString(mContext, fileName, key, defValue));
        }
        return STRING_PREFS.get(key);
    }
    
    public void putGlobalString(String key, String value) {
        putString(mContext.getPackageName(), key, value);
    }
    
    private void putString(String fileName, String key, String value) {
        // The map key is the bare preference key, with no file name in it. Package-scoped entries
        // therefore share STRING_PREFS with the "account:key" entries.
        STRING_PREFS.put(key, value);
        putString(mContext, fileName, key, value);
    }
}
