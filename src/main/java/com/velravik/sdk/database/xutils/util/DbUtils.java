/*
 * Persists arbitrary objects as Gson JSON rows in one SQLite table, keyed by an autoincrement id
 * and the object's class name. findAll queries by class, decodes each row, filters it with the
 * Selector in Java, and records each kept object's row id in a weak map that update later uses to
 * overwrite that row. create hands out one shared instance, and the read and write methods
 * synchronize on it.
 */
package com.velravik.sdk.database.xutils.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A small object store on SQLite: each saved object is kept as JSON under its class name; objects
 * found here remember their row, so update writes them back in place.
 */
public class DbUtils {
    private static final String TABLE = "entity";
    private static DbUtils instance;
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();
    /**
     * Keyed weakly, so an entry disappears once its object is no longer referenced; lookups use
     * the object's equals and hashCode, so equal objects share a row id.
     */
    private final Map<Object, Long> rows = new WeakHashMap<>();

    private DbUtils(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "velravik_xutils.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cls TEXT, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbUtils create(Context context) {
        if (instance == null) {
            // Only the first call's context is used; contexts passed later are ignored.
            instance = new DbUtils(context);
        }
        return instance;
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            values.put("cls", entity.getClass().getName());
            values.put("json", gson.toJson(entity));
            // Remembers the new row id, so a later update of this same object rewrites that row
            // instead of inserting a new one.
            rows.put(entity, helper.getWritableDatabase().insert(TABLE, null, values));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes back an object found or saved here; any other object is saved as a new one.
     */
    public synchronized void update(Object entity) throws DbException {
        Long id = rows.get(entity);
        if (id == null) {
            // An object never saved or found here gets a new row and from then on is tracked like
            // a saved one.
            save(entity);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("json", gson.toJson(entity));
            helper.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> T findFirst(Selector<T> selector) throws DbException {
        List<T> all = findAll(selector);
        // Loads and decodes every matching row, then returns the one with the lowest id, or null
        // when none match.
        return all.isEmpty() ? null : all.get(0);
    }

    public synchronized <T> List<T> findAll(Selector<T> selector) throws DbException {
        List<T> found = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Filtering on cls matches the exact class name, so objects saved as a subclass are
            // not returned here.
            cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "json"}, "cls = ?",
                    new String[]{selector.getEntityType().getName()}, null, null, "id");
            while (cursor.moveToNext()) {
                T entity = gson.fromJson(cursor.getString(1), selector.getEntityType());
                if (selector.matches(entity)) {
                    rows.put(entity, cursor.getLong(0));
                    found.add(entity);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }
}
