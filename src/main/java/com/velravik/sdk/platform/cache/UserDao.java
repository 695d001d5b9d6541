/*
 * Persists User objects as Gson JSON strings in a private SharedPreferences file, one key per
 * account name, and parses them again on every read with no copy kept in memory. All public
 * methods lock the singleton, and writes use commit, so each finishes on the calling thread before
 * returning.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velravik.sdk.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the accounts used on this phone (one JSON entry per account name) in the SDK's
 * preferences.
 */
public class UserDao {
    private static final String PREF = "velravik_users";
    private static final UserDao INSTANCE = new UserDao();
    private final Gson gson = new Gson();

    public static UserDao getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // ContextUtil must hold a context before any call here; with a null context this line
        // throws.
        return ContextUtil.get().getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public synchronized void saveOrUpdateUser(User user) {
        if (user == null || user.getAccountName() == null) {
            return;
        }
        // A second save under the same name replaces the first.
        prefs().edit().putString(user.getAccountName(), gson.toJson(user)).commit();
    }

    /**
     * The account with the latest login time, or null when none is stored.
     */
    public synchronized User findLastestLoginUser() {
        User latest = null;
        for (User user : findAllUser()) {
            // Strict greater-than keeps the earlier-seen account on a tie, and getAll gives no
            // fixed order, so which tied account wins is not fixed.
            if (latest == null || user.getLastLoginTime() > latest.getLastLoginTime()) {
                latest = user;
            }
        }
        return latest;
    }

    public synchronized List<User> findAllUser() {
        List<User> users = new ArrayList<>();
        for (Object json : prefs().getAll().values()) {
            // Each stored value is turned into text and parsed as a User, so every key in this
            // file must hold JSON written by saveOrUpdateUser.
            users.add(gson.fromJson(String.valueOf(json), User.class));
        }
        return users;
    }

    public synchronized void deleteUser(String accountName) {
        prefs().edit().remove(accountName).commit();
    }
}
