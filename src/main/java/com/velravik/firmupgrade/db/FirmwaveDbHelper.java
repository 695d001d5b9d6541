/*
 * Opens firmwave.db at schema version 1 and creates its three tables in onCreate. onCreate runs
 * only when the file does not exist yet, so a table added later reaches existing installs only
 * through onUpgrade, which does nothing at this version.
 */
package com.velravik.firmupgrade.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;

/**
 * The firmware database: known firmware versions, each device's current and newest firmware, and
 * each device's upgrade status.
 */
public class FirmwaveDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "firmwave.db";

    public FirmwaveDbHelper(Context context) {
        // The application context lets the helper outlive any single screen.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new FirmwaveInfoEntity().getSQLCreateTable());
        db.execSQL(FirmUpgradeDao.SQL_CREATE_DEV_FIRMWAVE);
        db.execSQL(FirmUpgradeDao.SQL_CREATE_UPGRADE_STATUS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * SQLiteOpenHelper caches the open database, so only the first call opens the file and later
     * calls return the same handle.
     */
    public SQLiteDatabase getDb() {
        return getWritableDatabase();
    }
}
