/*
 * Keeps a single process-wide SQLite handle to the video database and provides insert, update,
 * query and delete operations on its two tables. openDatabase and closeDatabase reference-count
 * one shared writable connection, and the other methods open it lazily when the field is still
 * null. ipcInfo rows are read and written as MediaFile objects through a fixed field-to-column
 * mapping whose column names differ from the field names, and danaleipc_info rows as window
 * parameter beans. Both save methods first look the record up by its key and update the match,
 * inserting a new row only when none is found.
 */
package com.app.owon.wholeallyVideo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.owon.wholeallyVideo.model.MediaFile;
import com.velravik.video.base.VelravikWindowParamsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class IpcDbManager {
    /**
     * The instance and the helper are created together on the first getInstance call and shared
     * from then on.
     */
    private static IpcDbManager instance = null;
    private static SQLiteOpenHelper helper;
    /**
     * The one connection every method uses; it is null until opened and again after the last
     * closeDatabase.
     */
    private SQLiteDatabase database;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase.
     */
    private AtomicInteger openCount = new AtomicInteger();

    public static synchronized IpcDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new IpcDbManager();
            // The helper keeps the first context it receives; later calls ignore their context
            // argument.
            helper = new VideoDbHelper(context);
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the call that raises the count from 0 to 1 opens the database; later callers
        // receive the same handle, so every call should be paired with a closeDatabase.
        if (openCount.incrementAndGet() == 1) {
            Log.i("openDatabase Count", String.valueOf(openCount.get()));
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // The handle is closed and nulled only when the count drops back to 0, which means an
        // earlier caller's close cannot close it under a later one.
        if (openCount.decrementAndGet() == 0) {
            database.close();
            database = null;
            Log.i("openDatabase Count", String.valueOf(openCount.get()));
        }
    }

    public synchronized boolean clearTables() {
        if (this.database == null) {
            openDatabase();
        }

        // A delete with a null where clause removes every row in the table while leaving the table
        // itself in place.
        database.delete(VideoDbHelper.TBL_IPCINFO, null, null);
        database.delete(VideoDbHelper.TBL_VELRAVIK_INFO, null, null);
        return true;
    }

    //保存文件信息
    public boolean saveIpcInfo(MediaFile mediaFile) {
        if (mediaFile == null) {
            return false;
        }

        //判断是否存在数据库中,存在就更新
        boolean have = false;
        // The lookup key is the file name, which is stored in the device_serial column.
        MediaFile stored = queryIpcBySerial(mediaFile.getFileName());
        if (stored != null) {
            // An existing row keeps the list_no slot it already had; all other fields are
            // overwritten with the new values.
            mediaFile.setHeight(stored.getHeight());
            updateIpcInfo(mediaFile);
            have = true;
        }

        //不存在在创建
        if (!have) {
            //值为255时，取0到3中第一个未被使用的值
            if (mediaFile.getHeight() == 255) {
                List<MediaFile> list = queryAllIpcInfo();

                boolean slot0Taken = false;
                boolean slot1Taken = false;
                boolean slot2Taken = false;
                boolean slot3Taken = false;

                for (int i = 0; i < list.size(); i++) {
                    switch (list.get(i).getHeight()) {
                        case 0:
                            slot0Taken = true;
                            break;
                        case 1:
                            slot1Taken = true;
                            break;
                        case 2:
                            slot2Taken = true;
                            break;
                        case 3:
                            slot3Taken = true;
                            break;
                        default:
                            break;
                    }
                }

                if (!slot0Taken) {
                    mediaFile.setHeight(0);
                } else {
                    if (!slot1Taken) {
                        mediaFile.setHeight(1);
                    } else {
                        if (!slot2Taken) {
                            mediaFile.setHeight(2);
                        } else {
                            if (!slot3Taken) {
                                mediaFile.setHeight(3);
                            }
                        }
                    }
                }
            }

            // The connection may not be open yet if the lookup above failed before opening it.
            if (this.database == null) {
                openDatabase();
            }
            database.beginTransaction();

            // The positional values must follow the column order of ipcInfo in VideoDbHelper; the
            // leading null lets SQLite assign the integer primary key.
            database.execSQL("insert into " + VideoDbHelper.TBL_IPCINFO
                            + " values(null,?,?,?,?,?,?,?,?,?,?,?,?)"
                    , new Object[]{
                            mediaFile.getStartTime(),
                            mediaFile.getFileName(),
                            mediaFile.getFilePath(),
                            mediaFile.getThumbnail(),
                            mediaFile.getFileSize(),
                            mediaFile.getDuration(),
                            mediaFile.getChannelNo(),
                            mediaFile.getFileType(),
                            mediaFile.getStatus(),
                            mediaFile.getDescription(),
                            mediaFile.getWidth(),
                            mediaFile.getHeight(),
                    });

            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // Returns true for any non-null input, on both the update path and the insert path.
        return true;
    }

    //按SN号删除文件信息
    public boolean deleteIpcBySerial(String deviceSerial) {
        if (this.database == null) {
            openDatabase();
        }

        // Matches on device_serial, which holds MediaFile file names, and returns true however
        // many rows are deleted, including none.
        database.delete(VideoDbHelper.TBL_IPCINFO, "device_serial = ?", new String[]{deviceSerial});
        return true;
    }

    //更新文件信息
    public boolean updateIpcInfo(MediaFile mediaFile) {
        //按键查询修改键值对
        ContentValues cValues = new ContentValues();
        // MediaFile fields map onto ipcInfo columns under other names: startTime to device_no,
        // fileName to device_serial, height to list_no, and so on; every query method reverses
        // this same mapping.
        cValues.put("device_no", mediaFile.getStartTime());
        cValues.put("device_serial", mediaFile.getFileName());
        cValues.put("device_type_name", mediaFile.getFilePath());
        cValues.put("nick_name", mediaFile.getThumbnail());
        cValues.put("longitude", mediaFile.getFileSize());
        cValues.put("latitude", mediaFile.getDuration());
        cValues.put("type", mediaFile.getChannelNo());
        cValues.put("device_status", mediaFile.getFileType());
        cValues.put("device_channel_no", mediaFile.getStatus());
        cValues.put("device_channel_name", mediaFile.getDescription());
        cValues.put("device_channel_state", mediaFile.getWidth());
        cValues.put("list_no", mediaFile.getHeight());

        try {
            if (this.database == null) {
                openDatabase();
            }
            // Updates every row whose device_serial equals the file name; a write error is printed
            // and reported as false.
            database.update(VideoDbHelper.TBL_IPCINFO, cValues, "device_serial = ?", new String[]{mediaFile.getFileName()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //按device_no获取
    public MediaFile queryIpcByDeviceNo(long deviceNo) {
        MediaFile mediaFile = null;

        Cursor cursor = null;
        try {
            if (this.database == null) {
                openDatabase();
            }
            // device_no stores the MediaFile start time, so this finds files by start time.
            cursor = database.rawQuery("select * from ipcInfo where device_no=?", new String[]{String.valueOf(deviceNo)});

            // If several rows match, the last one read is returned; with none the result stays
            // null.
            while (cursor.moveToNext()) {
                mediaFile = new MediaFile();
                mediaFile.setStartTime(cursor.getLong(cursor.getColumnIndex("device_no")));
                mediaFile.setFileName(cursor.getString(cursor.getColumnIndex("device_serial")));
                mediaFile.setFilePath(cursor.getString(cursor.getColumnIndex("device_type_name")));
                mediaFile.setThumbnail(cursor.getString(cursor.getColumnIndex("nick_name")));
                mediaFile.setFileSize(cursor.getLong(cursor.getColumnIndex("longitude")));
                mediaFile.setDuration(cursor.getInt(cursor.getColumnIndex("latitude")));
                mediaFile.setChannelNo(cursor.getInt(cursor.getColumnIndex("type")));
                mediaFile.setFileType(cursor.getInt(cursor.getColumnIndex("device_status")));
                mediaFile.setStatus(cursor.getInt(cursor.getColumnIndex("device_channel_no")));
                mediaFile.setDescription(cursor.getString(cursor.getColumnIndex("device_channel_name")));
                mediaFile.setWidth(cursor.getInt(cursor.getColumnIndex("device_channel_state")));
                mediaFile.setHeight(cursor.getInt(cursor.getColumnIndex("list_no")));
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so a failure looks the same as no match.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaFile;
    }

    //按list_no获取
    public MediaFile queryIpcByListNo(int list_no) {
        MediaFile mediaFile = null;

        Cursor cursor = null;
        try {
            if (this.database == null) {
                openDatabase();
            }
            // list_no stores the slot that saveIpcInfo assigns to each file.
            cursor = database.rawQuery("select * from ipcInfo where list_no=?",
                    new String[]{String.valueOf(list_no)});

            while (cursor.moveToNext()) {
                mediaFile = new MediaFile();
                mediaFile.setStartTime(cursor.getLong(cursor.getColumnIndex("device_no")));
                mediaFile.setFileName(cursor.getString(cursor.getColumnIndex("device_serial")));
                mediaFile.setFilePath(cursor.getString(cursor.getColumnIndex("device_type_name")));
                mediaFile.setThumbnail(cursor.getString(cursor.getColumnIndex("nick_name")));
                mediaFile.setFileSize(cursor.getLong(cursor.getColumnIndex("longitude")));
                mediaFile.setDuration(cursor.getInt(cursor.getColumnIndex("latitude")));
                mediaFile.setChannelNo(cursor.getInt(cursor.getColumnIndex("type")));
                mediaFile.setFileType(cursor.getInt(cursor.getColumnIndex("device_status")));
                mediaFile.setStatus(cursor.getInt(cursor.getColumnIndex("device_channel_no")));
                mediaFile.setDescription(cursor.getString(cursor.getColumnIndex("device_channel_name")));
                mediaFile.setWidth(cursor.getInt(cursor.getColumnIndex("device_channel_state")));
                mediaFile.setHeight(cursor.getInt(cursor.getColumnIndex("list_no")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaFile;
    }

    //按SN号获取
    public MediaFile queryIpcBySerial(String SN) {
        MediaFile fileInfo = null;

        Cursor cursor = null;
        try {
            if (this.database == null) {
                openDatabase();
            }
            // Used by saveIpcInfo to decide between update and insert; with several matching rows,
            // the last one wins.
            cursor = database.rawQuery("select * from ipcInfo where device_serial =?"
                    , new String[]{SN});
            while (cursor.moveToNext()) {
                fileInfo = new MediaFile();
                fileInfo.setStartTime(cursor.getLong(cursor.getColumnIndex("device_no")));
                fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("device_serial")));
                fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("device_type_name")));
                fileInfo.setThumbnail(cursor.getString(cursor.getColumnIndex("nick_name")));
                fileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex("longitude")));
                fileInfo.setDuration(cursor.getInt(cursor.getColumnIndex("latitude")));
                fileInfo.setChannelNo(cursor.getInt(cursor.getColumnIndex("type")));
                fileInfo.setFileType(cursor.getInt(cursor.getColumnIndex("device_status")));
                fileInfo.setStatus(cursor.getInt(cursor.getColumnIndex("device_channel_no")));
                fileInfo.setDescription(cursor.getString(cursor.getColumnIndex("device_channel_name")));
                fileInfo.setWidth(cursor.getInt(cursor.getColumnIndex("device_channel_state")));
                fileInfo.setHeight(cursor.getInt(cursor.getColumnIndex("list_no")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileInfo;
    }

    //获取所有文件信息
    public List<MediaFile> queryAllIpcInfo() {
        // Returns an empty list, never null, when there are no rows or the query fails;
        // saveIpcInfo scans this list for slots in use.
        List<MediaFile> list = new ArrayList<MediaFile>();
        Cursor cursor = null;

        try {
            if (this.database == null) {
                openDatabase();
            }
            cursor = database.rawQuery("select * from ipcInfo ", null);
            while (cursor.moveToNext()) {

                MediaFile fileInfo = new MediaFile();
                fileInfo.setStartTime(cursor.getLong(cursor.getColumnIndex("device_no")));
                fileInfo.setFileName(cursor.getString(cursor.getColumnIndex("device_serial")));
                fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("device_type_name")));
                fileInfo.setThumbnail(cursor.getString(cursor.getColumnIndex("nick_name")));
                fileInfo.setFileSize(cursor.getLong(cursor.getColumnIndex("longitude")));
                fileInfo.setDuration(cursor.getInt(cursor.getColumnIndex("latitude")));
                fileInfo.setChannelNo(cursor.getInt(cursor.getColumnIndex("type")));
                fileInfo.setFileType(cursor.getInt(cursor.getColumnIndex("device_status")));
                fileInfo.setStatus(cursor.getInt(cursor.getColumnIndex("device_channel_no")));
                fileInfo.setDescription(cursor.getString(cursor.getColumnIndex("device_channel_name")));
                fileInfo.setWidth(cursor.getInt(cursor.getColumnIndex("device_channel_state")));
                fileInfo.setHeight(cursor.getInt(cursor.getColumnIndex("list_no")));

                list.add(fileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    //保存Danale窗口数据
    public boolean saveVelravikInfo(VelravikWindowParamsBean velravikWindowParamsBean) {
        if (velravikWindowParamsBean == null) {
            return false;
        }

        //判断是否存在数据库中,存在就更新
        boolean isUpDateSuccess = false;
        // cameraindex is the lookup key. A matching row is fully overwritten by updateVelravikInfo,
        // and nothing is inserted.
        VelravikWindowParamsBean paramsBean = queryVelravikByIndex(velravikWindowParamsBean.getIndex());
        if (paramsBean != null) {
            updateVelravikInfo(velravikWindowParamsBean);
            isUpDateSuccess = true;
        }

        if (!isUpDateSuccess) {
            // Booleans are stored as 1 or 0 in int columns.
            int empty = velravikWindowParamsBean.isEmpty() ? 1 : 0;
            int online = velravikWindowParamsBean.isOnline() ? 1 : 0;

            // No open check is needed at this point because queryVelravikByIndex, called just
            // above, opens the connection when it is null.
            database.beginTransaction();

            // Values follow danaleipc_info's column order after the auto-assigned id: deviceid,
            // empty, online, cameraindex, name.
            database.execSQL("insert into " + VideoDbHelper.TBL_VELRAVIK_INFO + " values(null,?,?,?,?,?)"
                    , new Object[]{
                            velravikWindowParamsBean.getDeviceId(),//设备ID
                            empty,//是否空的
                            online,//是否在线
                            velravikWindowParamsBean.getIndex(), //序号
                            velravikWindowParamsBean.getName()});

            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // Returns true whenever the bean is non-null.
        return true;
    }

    //更新数据
    public boolean updateVelravikInfo(VelravikWindowParamsBean velravikWindowParamsBean) {
        int empty = velravikWindowParamsBean.isEmpty() ? 1 : 0;
        int online = velravikWindowParamsBean.isOnline() ? 1 : 0;

        //按键查询修改键值对
        ContentValues cValues = new ContentValues();
        cValues.put("deviceid", velravikWindowParamsBean.getDeviceId());
        cValues.put("empty", empty);
        cValues.put("online", online);
        cValues.put("cameraindex", velravikWindowParamsBean.getIndex());
        cValues.put("name", velravikWindowParamsBean.getName());

        try {
            // Every row with the same cameraindex is overwritten. The connection is not opened
            // here, so if it is still null the call fails inside the try and the method returns
            // false.
            database.update(VideoDbHelper.TBL_VELRAVIK_INFO, cValues, "cameraindex = ?", new String[]{String.valueOf(velravikWindowParamsBean.getIndex())});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The returned bean has none of its fields filled from the row; a non-null result only means
     * at least one row with that cameraindex exists, which is how saveVelravikInfo uses it.
     */
    public VelravikWindowParamsBean queryVelravikByIndex(int index) {
        if (this.database == null) {
            openDatabase();
        }

        Cursor cursor = database.rawQuery("select * from danaleipc_info where cameraindex=?",
                new String[]{String.valueOf(index)});
        VelravikWindowParamsBean velravikWindowParamsBean = null;
        while (cursor.moveToNext()) {
            velravikWindowParamsBean = new VelravikWindowParamsBean();
        }
        cursor.close();
        return velravikWindowParamsBean;
    }

    //获取所有Danale窗口数据
    public List<VelravikWindowParamsBean> queryAllVelravikInfo() {
        List<VelravikWindowParamsBean> list = new ArrayList<VelravikWindowParamsBean>();
        if (this.database == null) {
            openDatabase();
        }

        // Rows come back in the order SQLite returns them.
        Cursor cursor = database.rawQuery("select * from danaleipc_info desc ", null);
        while (cursor.moveToNext()) {
            VelravikWindowParamsBean velravikWindowParamsBean = new VelravikWindowParamsBean();
            velravikWindowParamsBean.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceid")));
            // Only a stored 1 reads back as true; any other value gives false.
            velravikWindowParamsBean.setEmpty(cursor.getInt(cursor.getColumnIndex("empty")) == 1 ? true : false);
            velravikWindowParamsBean.setOnline(cursor.getInt(cursor.getColumnIndex("online")) == 1 ? true : false);
            velravikWindowParamsBean.setIndex(cursor.getInt(cursor.getColumnIndex("cameraindex")));
            velravikWindowParamsBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            list.add(velravikWindowParamsBean);
        }
        cursor.close();
        return list;
    }
}
