/*
 * Defines the schema of the video database and creates or upgrades its tables through the
 * SQLiteOpenHelper callbacks. A new install gets both tables in onCreate, while an upgrade from
 * version 0 or 1 adds only danaleipc_info. IpcDbManager depends on the table-name constants and on
 * the column order declared here.
 */
package com.app.owon.wholeallyVideo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens owon_evmevex_video.db at version 2 with the tables ipcInfo and danaleipc_info.
 */
public class VideoDbHelper extends SQLiteOpenHelper {
    protected static final String VIDEO_DATABASE_NAME = "owon_evmevex_video.db";
    private static final int DATABASE_VERSION = 2;
    static final String TBL_IPCINFO = "ipcInfo";

    /**
     * IpcDbManager inserts ipcInfo rows positionally, so adding or reordering columns here also
     * requires changing its insert statement. The columns declared as "long" get SQLite's numeric
     * affinity.
     */
    private static final String CREATE_IPCINFO =
            "create table if not exists " + TBL_IPCINFO + "(id integer primary key," +
                    "device_no long," +
                    "device_serial varchar," +
                    "device_type_name varchar," +
                    "nick_name varchar," +
                    "longitude long," +
                    "latitude long," +
                    "type int," +
                    "device_status int," +
                    "device_channel_no int," +
                    "device_channel_name varchar," +
                    "device_channel_state int," +
                    "list_no int)";

    static final String TBL_VELRAVIK_INFO = "danaleipc_info";
    /**
     * cameraindex serves as the lookup key for this table but has no unique constraint.
     */
    private static final String CREATE_DANALEINFO =
            "create table if not exists " + TBL_VELRAVIK_INFO + "(id integer primary key," +
                    "deviceid varchar," +//设备ID
                    "empty int," +
                    "online int," +//是否在线
                    "cameraindex int," +
                    "name varchar)";

    public VideoDbHelper(Context context) {
        super(context, VIDEO_DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist; afterwards, schema changes have to
        // go through onUpgrade.
        db.execSQL(CREATE_IPCINFO);
        db.execSQL(CREATE_DANALEINFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 0 and version 1 both fall through to creating danaleipc_info, leaving ipcInfo
        // unchanged; "if not exists" makes the statement harmless when the table is already there.
        switch (oldVersion) {
            case 1:
            case 0:
                db.execSQL(CREATE_DANALEINFO);
                break;
            default:
                break;
        }
    }
}
