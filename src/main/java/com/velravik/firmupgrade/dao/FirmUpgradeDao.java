/*
 * Stores each device's firmware per account, and its upgrade status, in the firmware database
 * through one lazily created helper. A device row does not hold versions directly: each side
 * points by id to a FirmwaveInfoEntity row, which is created on first save and looked up again on
 * read. Status is keyed by device id alone, so one value covers every account and firmware part of
 * that device. All methods query synchronously on the caller's thread.
 */
package com.velravik.firmupgrade.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.firmupgrade.db.FirmwaveDbHelper;
import com.velravik.firmupgrade.db.FirmwaveInfoEntity;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the firmware of each device (per account) and its upgrade status:
 * 0 nothing to do, 1 a new version waits, 2 the upgrade was ordered.
 */
public class FirmUpgradeDao {
    public static final String TAG = "FirmUpgradeDao";
    private static final String DEV_TABLE = "DevFirmwaveInfo";
    private static final String STATUS_TABLE = "DevUpgradeStatus";
    /**
     * The primary key gives one row per firmware part per device per account;
     * saveDevFirmwaveInfo's CONFLICT_REPLACE overwrites that row.
     */
    public static final String SQL_CREATE_DEV_FIRMWAVE = "create table " + DEV_TABLE
            + "(account text, device_id text, fw_type integer, cur_firm_id integer, new_firm_id integer,"
            + " need_upgrade integer, primary key(account, device_id, fw_type))";
    /**
     * device_id alone is the key, so the status is shared by all accounts and parts of a device.
     */
    public static final String SQL_CREATE_UPGRADE_STATUS = "create table " + STATUS_TABLE
            + "(device_id text primary key, status integer, time integer)";
    /**
     * Created once from the application context and then reused by every call.
     */
    private static FirmwaveDbHelper sHelper;

    /**
     * Synchronized so that concurrent first calls build a single helper. getDb opens the writable
     * database, which on the very first open creates the file and its tables.
     */
    public static synchronized SQLiteDatabase db(Context context) {
        if (sHelper == null) {
            sHelper = new FirmwaveDbHelper(context.getApplicationContext());
        }
        return sHelper.getDb();
    }

    /** Keeps both versions of one firmware part of the device; a row of the same part is replaced. */
    public static void saveDevFirmwaveInfo(Context context, String account, DevFirmwaveInfo info) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("device_id", info.getDeviceId());
        // The part type comes from the current side; FirmwaveChecker sets the same type on both
        // sides.
        values.put("fw_type", info.getCurrentFirmwaveInfo().getFwType());
        values.put("cur_firm_id", firmId(context, info.getCurrentFirmwaveInfo()));
        values.put("new_firm_id", firmId(context, info.getNewestFirmwaveInfo()));
        values.put("need_upgrade", info.isNeedUpgrade() ? 1 : 0);
        db(context).insertWithOnConflict(DEV_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Finds the id of a stored firmware row matching this info; getFirmId returning -1 means there
     * is none, so a new row is saved and its id is used.
     */
    private static int firmId(Context context, FirmwaveInfo info) {
        FirmwaveInfoEntity entity = new FirmwaveInfoEntity(info.getRomVersion(), info.getRomChangeLog(), info.getFwType(), info.getFilePath());
        int id = entity.getFirmId(context);
        // save returns a long and is cast to int to match the column and the other branch; an id
        // past Integer.MAX_VALUE would wrap around.
        return id != -1 ? id : (int) entity.save(context);
    }

    public static List<DevFirmwaveInfo> queryDevFirmwaveInfos(Context context, String account, String devId) {
        // Results come back sorted by fw_type, ascending.
        return query(context, "account=? and device_id=?", new String[]{account, devId});
    }

    /** null when the device has no firmware part of this type. */
    public static DevFirmwaveInfo queryDevFirmwaveInfoByType(Context context, String account, String devId, int fwType) {
        List<DevFirmwaveInfo> list = query(context, "account=? and device_id=? and fw_type=?",
                new String[]{account, devId, String.valueOf(fwType)});
        // fw_type is part of the primary key, so at most one row matches and get(0) is that row.
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<DevFirmwaveInfo> query(Context context, String where, String[] args) {
        List<DevFirmwaveInfo> list = new ArrayList<>();
        // null columns selects them all, and "fw_type" is the ORDER BY clause.
        Cursor c = db(context).query(DEV_TABLE, null, where, args, null, null, "fw_type");
        try {
            while (c.moveToNext()) {
                // need_upgrade was stored as 1 or 0, so comparing with 1 turns it back into the
                // boolean.
                list.add(new DevFirmwaveInfo(c.getString(c.getColumnIndex("device_id")),
                        firmwave(context, c.getInt(c.getColumnIndex("cur_firm_id"))),
                        firmwave(context, c.getInt(c.getColumnIndex("new_firm_id"))),
                        c.getInt(c.getColumnIndex("need_upgrade")) == 1));
            }
        } finally {
            // The finally block closes the cursor even when a firmware lookup throws partway
            // through the rows.
            c.close();
        }
        return list;
    }

    private static FirmwaveInfo firmwave(Context context, int id) {
        // An id with no stored firmware yields an empty FirmwaveInfo rather than null, so query
        // results never hold null sides; the entity's fileId becomes the info's file path.
        FirmwaveInfoEntity entity = new FirmwaveInfoEntity().queryFirmwave(context, id);
        FirmwaveInfo info = new FirmwaveInfo();
        if (entity != null) {
            info.setRomVersion(entity.version);
            info.setRomChangeLog(entity.changeLog);
            info.setFwType(entity.type);
            info.setFilePath(entity.fileId);
        }
        return info;
    }

    /** 0 when nothing is stored for the device. */
    public static int getDevUpgradeStatus(Context context, String devId) {
        Cursor c = db(context).query(STATUS_TABLE, new String[]{"status"}, "device_id=?",
                new String[]{devId}, null, null, null);
        try {
            // No row makes moveToFirst false, which yields 0, the same value as "nothing to do".
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Runs one query per id. Duplicate ids collapse into one map key, and an empty list gives an
     * empty map.
     */
    public static Map<String, Integer> getDevsUpgradeStatus(Context context, List<String> devIdList) {
        Map<String, Integer> map = new HashMap<>();
        for (String devId : devIdList) {
            map.put(devId, getDevUpgradeStatus(context, devId));
        }
        return map;
    }

    public static void updateDevUpgradeStatus(Context context, String devId, int status, long time) {
        ContentValues values = new ContentValues();
        values.put("device_id", devId);
        values.put("status", status);
        values.put("time", time);
        // CONFLICT_REPLACE keeps a single row per device, so the latest status and time always
        // win.
        db(context).insertWithOnConflict(STATUS_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
