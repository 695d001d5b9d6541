/*
 * Maps firmware entries (version, type code, changelog and file id) to rows of one SQLite table
 * and back. save inserts the current fields. getFirmId and delete find rows by the
 * version-and-type pair. queryFirmwave and findAllFirmwaves read rows into new entities and set id
 * from the _id column. getSQLCreateTable supplies the create statement, which uses the same column
 * constants as the reads and writes, so a renamed constant changes the schema and every query
 * together.
 */
package com.velravik.firmupgrade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.cloud.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the FirmwaveInfoEntity table. Each method uses the database that FirmUpgradeDao
 * keeps open, so an entity can be used without first being saved.
 */
public class FirmwaveInfoEntity implements BaseTable {

    /**
     * Row key, filled only when an entity is built from a cursor; entities made by the
     * constructors keep 0, and save never writes it.
     */
    private int id;
    /**
     * Column names shared by the create statement, the insert, the where clauses and the cursor
     * reads.
     */
    private static final String COLUME_NAME_FIRMWAVE_VERSION = "version";
    private static final String COLUME_NAME_FIRMWAVE_TYPE = "fwType";
    private static final String COLUME_NAME_FIRMWAVE_CHANGELOG = "changelog";
    private static final String COLUMN_NAME_FIRMWAVE_URL = "url";
    private static final String COLUMN_NAME_FIRMWAVE_MD5 = "md5";
    private static final String COLUMN_NAME_FIRMWAVE_FILE_ID = "fid";


    public static final String COLUME_NAME_ID = "_id";

    public static final String TABLE_NAME = "FirmwaveInfoEntity";

    public String version;

    public String changeLog;

    /**
     * Stored in an integer column but bound as a string in where clauses; the column's integer
     * affinity makes SQLite compare them as numbers.
     */
    public int type;

    public String url;

    public String md5;

    public String fileId;


    public FirmwaveInfoEntity() {
    }

    public FirmwaveInfoEntity(String version, String changeLog, int type, String fileId) {
        this.version = version;
        this.changeLog = changeLog;
        this.type = type;
        this.fileId = fileId;
    }

    @Override
    public long save(Context context) {
        ContentValues values = new ContentValues();
        values.put(COLUME_NAME_FIRMWAVE_VERSION, version);
        values.put(COLUME_NAME_FIRMWAVE_CHANGELOG, changeLog);
        values.put(COLUME_NAME_FIRMWAVE_TYPE, type);
        values.put(COLUMN_NAME_FIRMWAVE_FILE_ID, fileId);
        // Returns the new row id, or -1 when the insert is ignored under CONFLICT_IGNORE; no
        // uniqueness is declared on version or type, so saving the same pair twice adds a second
        // row.
        return FirmUpgradeDao.db(context).insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public int getFirmId(Context context) {
        Cursor c = FirmUpgradeDao.db(context).query(TABLE_NAME, null, COLUME_NAME_FIRMWAVE_VERSION + "=? And " + COLUME_NAME_FIRMWAVE_TYPE + "=?", new String[]{version, String.valueOf(type)}, null, null, null);
        // -1 is returned both when no row matches and when reading the cursor throws.
        int firmId = -1;
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    firmId = c.getInt(c.getColumnIndex(COLUME_NAME_ID));
                    // Returns on the first row the cursor yields; the finally block still closes
                    // the cursor.
                    return firmId;
                }
            }
        } catch (Exception e) {
            return firmId;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return firmId;
    }

    public long delete(Context context) {
        // Returns the count of removed rows; every row sharing this version and type goes, not
        // just one.
        return FirmUpgradeDao.db(context).delete(TABLE_NAME, COLUME_NAME_FIRMWAVE_VERSION + "=? and " + COLUME_NAME_FIRMWAVE_TYPE + "=?", new String[]{version, String.valueOf(type)});
    }

    /**
     * Looks up the row with the given _id and ignores this object's own fields; the result is a
     * new entity, or null when no row has that id or the read fails.
     */
    public FirmwaveInfoEntity queryFirmwave(Context context, int id) {
        Cursor c = FirmUpgradeDao.db(context).query(TABLE_NAME, null, COLUME_NAME_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        FirmwaveInfoEntity firmwaveInfo = null;
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    String version = c.getString(c.getColumnIndex(COLUME_NAME_FIRMWAVE_VERSION));
                    String changelog = c.getString(c.getColumnIndex(COLUME_NAME_FIRMWAVE_CHANGELOG));
                    int fwType = c.getInt(c.getColumnIndex(COLUME_NAME_FIRMWAVE_TYPE));
                    String fileId = c.getString(c.getColumnIndex(COLUMN_NAME_FIRMWAVE_FILE_ID));
                    firmwaveInfo = new FirmwaveInfoEntity(version, changelog, fwType, fileId);
                    LogUtil.d("dwj", "queryFirmwave fileId  = "+fileId);
                    // Set separately because the constructor takes no id.
                    firmwaveInfo.id = id;
                    return firmwaveInfo;
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return firmwaveInfo;
    }

    /**
     * Reads every row and only logs each one through toString; nothing is returned.
     */
    public static void findAllFirmwaves(Context context) {
        List<FirmwaveInfoEntity> firmwaveInfos = new ArrayList<>();
        Cursor c = FirmUpgradeDao.db(context).query(TABLE_NAME, null, null, null, null, null, null);
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndex(COLUME_NAME_ID));
                    String version = c.getString(c.getColumnIndex(COLUME_NAME_FIRMWAVE_VERSION));
                    String changelog = c.getString(c.getColumnIndex(COLUME_NAME_FIRMWAVE_CHANGELOG));
                    int fwType = c.getInt(c.getColumnIndex(COLUME_NAME_FIRMWAVE_TYPE));
                    String fileId = c.getString(c.getColumnIndex(COLUMN_NAME_FIRMWAVE_FILE_ID));
                    FirmwaveInfoEntity firmwaveInfo = new FirmwaveInfoEntity(version, changelog, fwType, fileId);
                    firmwaveInfo.id = id;
                    firmwaveInfos.add(firmwaveInfo);
                }
            }
        } catch (Exception e) {
            // log whatever was read before the failure
        } finally {
            if (c != null) {
                c.close();
            }
        }
        for (FirmwaveInfoEntity entity : firmwaveInfos) {
            LogUtil.d(FirmUpgradeDao.TAG, entity.toString());
        }
    }

    @Override
    public String getSQLCreateTable() {
        // _id is autoincrement, so ids of deleted rows are not reused.
        String sql = "create table " + TABLE_NAME + "("
                + COLUME_NAME_ID + " integer primary key autoincrement,"
                + COLUME_NAME_FIRMWAVE_VERSION + " text,"
                + COLUME_NAME_FIRMWAVE_TYPE + " integer,"
                + COLUME_NAME_FIRMWAVE_CHANGELOG + " text,"
                + COLUMN_NAME_FIRMWAVE_FILE_ID + " text"
                + ")";
        LogUtil.d(TABLE_NAME, sql);
        return sql;
    }

    @Override
    public String toString() {
        return "FirmWaveInfo : id = " + id + "; version = " + version
                + "; changeLog = " + changeLog + "; fwType = "
                + type +";fileId = " + fileId;
    }
}
