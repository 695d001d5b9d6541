package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SensorDoorBean;
import owon.sdk.entity.z_SensorMotionBean;
import owon.sdk.entity.z_SensorSmokeBean;

/**
 * Data access for the single table info_all, where door, motion and smoke sensors share one row
 * layout. They are told apart only by deviceType together with iasZone: 1026 with 21, 13 or 40. A
 * row is identified by ieee plus ep.
 */
public class DeviceInfoDao {

    /**
     * Must be set before any find, save, update or delete call. Only the list methods check it for
     * null, and they return an empty list in that case.
     */
    private SQLiteDatabase database;

    /**
     * Returns null when no row has this ieee and ep. The row's deviceType and iasZone are not
     * checked, so any matching row is wrapped in a door bean.
     */
    public DeviceInfoBean findDoorDevice(String ieee, int ep) {

        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, ep + ""});
        DeviceInfoBean devicelist = null;   //存储查询到的设备信息数据
        // If several rows share ieee and ep, each pass replaces the result, so the last row read
        // is the one returned.
        while (cursor.moveToNext()) {
            devicelist = new DeviceInfoBean();
            z_SensorDoorBean bean = new z_SensorDoorBean();
            devicelist.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            devicelist.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            devicelist.setName(cursor.getString(cursor.getColumnIndex("name")));
            devicelist.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            // linkStatus is stored as text. Boolean.valueOf yields true only for "true" in any
            // letter case, and false for anything else, including null.
            devicelist.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            devicelist.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            bean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            devicelist.setDeviceParameter(bean);
        }
        cursor.close();
        return devicelist;
    }

    /**
     * Returns only rows with deviceType 1026 and iasZone 21. The list is empty when nothing
     * matches or the database is not set.
     */
    public List<DeviceInfoBean> listDoorDevices() {
        List<DeviceInfoBean> deviceInfoList = new ArrayList<>();
        if (database == null) {
            return deviceInfoList;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",
                new String[]{String.valueOf(1026), String.valueOf(21)});
        while (cursor.moveToNext()) {
            DeviceInfoBean bean = new DeviceInfoBean();
            z_SensorDoorBean status = new z_SensorDoorBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 1026
                    && cursor.getInt(cursor.getColumnIndex("iasZone")) == 21) {
                bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

                status.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                status.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                status.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                status.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                bean.setDeviceParameter(status);

                deviceInfoList.add(bean);
            } else {
                // rows that do not match the requested type are removed
                database.delete("info_all", "deviceType =? and iasZone =?",
                        new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoList;
    }

    /**
     * Inserts a motion row, or updates the existing one if a row already has this ieee and ep.
     * Returns true either way, whatever the update reports.
     */
    public boolean saveMotionDevice(DeviceInfoBean deviceInfoBean) {

        // The lookup matches on ieee and ep alone, so an existing row of another sensor kind is
        // updated here rather than duplicated.
        DeviceInfoBean infoBean = findMotionDevice(deviceInfoBean.getIeee(), deviceInfoBean.getEp());
        if (infoBean != null) {
            updateMotionDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        // The device parameter must be a z_SensorMotionBean or null; any other type throws
        // ClassCastException at this cast.
        z_SensorMotionBean bean = (z_SensorMotionBean) deviceInfoBean.getDeviceParameter();
        // Without a parameter the row is stored as linked ("true") with status 0, regardless of
        // the bean's own link flag.
        if (bean == null) {
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?" +
                            ")",
                    new Object[]
                            {deviceInfoBean.getIeee(), deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), "true", deviceInfoBean.getIasZone(), "", "", "", "",
                                    0, "", "", "", 0, 0, 0, 0, "", "",
                                    0, 0, 0, 0, "", "", 0, 0, 0, "",
                                    0, 0, 0, 0, 0, 0, 0, 0, "", "",
                                    "", "", "", "", "", 0, 0});
        } else {
            // Values map by position onto the columns after the leading null id, so their order
            // must follow the table definition. The status is the 17th bound value (ieee, ep,
            // deviceType, name, linkStatus, iasZone, then eleven fillers). Every other column past
            // iasZone gets an empty string or zero.
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]
                            {deviceInfoBean.getIeee(), deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), String.valueOf(deviceInfoBean.isLinkStatus()), deviceInfoBean.getIasZone(), "", "", "", "",
                                    0, "", "", "", 0, 0, bean.getStatus(), 0, "", "",
                                    0, 0, 0, 0, "", "", 0, 0, 0, "",
                                    0, 0, 0, 0, 0, 0, 0, 0, "", "",
                                    "", "", "", "", "", 0, 0});
        }

        // The insert is kept only because it is marked successful before endTransaction; ending
        // without the mark rolls it back.
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    /**
     * Deletes every row with this ieee and ep, but only when the parameter is a motion bean.
     * Otherwise nothing is touched and false is returned.
     */
    public boolean deleteMotionDevice(DeviceInfoBean deviceInfoBean) {

        if (deviceInfoBean.getDeviceParameter() instanceof z_SensorMotionBean) {
            database.delete("info_all", "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * The return value tells whether the status column was written, not whether a row changed.
     */
    public boolean updateMotionDevice(DeviceInfoBean deviceInfoBean) {

        if (deviceInfoBean.getDeviceParameter() instanceof z_SensorMotionBean) {
            z_SensorMotionBean bean = (z_SensorMotionBean) deviceInfoBean.getDeviceParameter();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", deviceInfoBean.getName());
            contentValues.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
            contentValues.put("status", bean.getStatus());
            database.update("info_all", contentValues, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        } else if (deviceInfoBean.getIeee() != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", deviceInfoBean.getName());
            contentValues.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all", contentValues, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return false;
        } else {
            // With neither a motion bean nor an ieee, nothing is written.
            return false;
        }
    }

    /**
     * Same lookup as findDoorDevice, with the row wrapped in a motion bean. Returns null when
     * absent; the last row wins when several match.
     */
    public DeviceInfoBean findMotionDevice(String ieee, int ep) {

        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, ep + ""});
        DeviceInfoBean devicelist = null;   //存储查询到的设备信息数据
        while (cursor.moveToNext()) {
            devicelist = new DeviceInfoBean();
            z_SensorMotionBean bean = new z_SensorMotionBean();
            devicelist.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            devicelist.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            devicelist.setName(cursor.getString(cursor.getColumnIndex("name")));
            devicelist.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            devicelist.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            devicelist.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            bean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            devicelist.setDeviceParameter(bean);
        }
        cursor.close();
        return devicelist;
    }

    /**
     * Same as listDoorDevices, but for iasZone 13.
     */
    public List<DeviceInfoBean> listMotionDevices() {
        List<DeviceInfoBean> deviceInfoList = new ArrayList<>();
        if (database == null) {
            return deviceInfoList;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",
                new String[]{String.valueOf(1026), String.valueOf(13)});
        while (cursor.moveToNext()) {
            DeviceInfoBean bean = new DeviceInfoBean();
            z_SensorMotionBean status = new z_SensorMotionBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 1026
                    && cursor.getInt(cursor.getColumnIndex("iasZone")) == 13) {
                bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

                status.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                status.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                status.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                status.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                bean.setDeviceParameter(status);

                deviceInfoList.add(bean);
            } else {
                // rows that do not match the requested type are removed
                database.delete("info_all", "deviceType =? and iasZone =?",
                        new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoList;
    }

    /**
     * Same flow as saveMotionDevice. The parameter must be a z_SensorSmokeBean or null, and an
     * existing ieee and ep of any sensor kind leads to an update.
     */
    public boolean saveSmokeDevice(DeviceInfoBean deviceInfoBean) {

        DeviceInfoBean infoBean = findSmokeDevice(deviceInfoBean.getIeee(), deviceInfoBean.getEp());
        if (infoBean != null) {
            updateSmokeDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        z_SensorSmokeBean bean = (z_SensorSmokeBean) deviceInfoBean.getDeviceParameter();
        // Without a parameter the row is stored as linked ("true") with status 0.
        if (bean == null) {
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]
                            {deviceInfoBean.getIeee(), deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), "true", deviceInfoBean.getIasZone(), "", "", "", "",
                                    0, "", "", "", 0, 0, 0, 0, "", "",
                                    0, 0, 0, 0, "", "", 0, 0, 0, "",
                                    0, 0, 0, 0, 0, 0, 0, 0, "", "",
                                    "", "", "", "", "", 0, 0});
        } else {
            // As in saveMotionDevice, the status goes into the 17th bound value and the order must
            // follow the table's columns.
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]
                            {deviceInfoBean.getIeee(), deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), String.valueOf(deviceInfoBean.isLinkStatus()), deviceInfoBean.getIasZone(), "", "", "", "",
                                    0, "", "", "", 0, 0, bean.getStatus(), 0, "", "",
                                    0, 0, 0, 0, "", "", 0, 0, 0, "",
                                    0, 0, 0, 0, 0, 0, 0, 0, "", "",
                                    "", "", "", "", "", 0, 0});
        }

        // Marking success before endTransaction is what keeps the insert.
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    /**
     * Removes all rows with this ieee and ep, but only for a smoke bean. Otherwise it returns
     * false without touching the table.
     */
    public boolean deleteSmokeDevice(DeviceInfoBean deviceInfoBean) {

        if (deviceInfoBean.getDeviceParameter() instanceof z_SensorSmokeBean) {
            database.delete("info_all", "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * Returns true only when status was written along with name and linkStatus.
     */
    public boolean updateSmokeDevice(DeviceInfoBean deviceInfoBean) {

        if (deviceInfoBean.getDeviceParameter() instanceof z_SensorSmokeBean) {
            z_SensorSmokeBean bean = (z_SensorSmokeBean) deviceInfoBean.getDeviceParameter();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", deviceInfoBean.getName());
            contentValues.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
            contentValues.put("status", bean.getStatus());
            database.update("info_all", contentValues, "ieee = ? and ep =?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        } else if (deviceInfoBean.getIeee() != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", deviceInfoBean.getName());
            contentValues.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all", contentValues, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return false;
        } else {
            return false;
        }
    }

    /**
     * Same lookup as findDoorDevice, with the row wrapped in a smoke bean. Returns null when
     * absent; the last of duplicate rows wins.
     */
    public DeviceInfoBean findSmokeDevice(String ieee, int ep) {

        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, ep + ""});
        DeviceInfoBean devicelist = null;   //存储查询到的设备信息数据
        while (cursor.moveToNext()) {
            devicelist = new DeviceInfoBean();
            z_SensorSmokeBean bean = new z_SensorSmokeBean();
            devicelist.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            devicelist.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            devicelist.setName(cursor.getString(cursor.getColumnIndex("name")));
            devicelist.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            devicelist.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            devicelist.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            bean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            devicelist.setDeviceParameter(bean);
        }
        cursor.close();
        return devicelist;
    }

    /**
     * Same as listDoorDevices, but for iasZone 40.
     */
    public List<DeviceInfoBean> listSmokeDevices() {
        List<DeviceInfoBean> deviceInfoList = new ArrayList<>();
        if (database == null) {
            return deviceInfoList;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",
                new String[]{String.valueOf(1026), String.valueOf(40)});
        while (cursor.moveToNext()) {
            DeviceInfoBean bean = new DeviceInfoBean();
            z_SensorSmokeBean status = new z_SensorSmokeBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 1026
                    && cursor.getInt(cursor.getColumnIndex("iasZone")) == 40) {
                bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

                status.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                status.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                status.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                status.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                bean.setDeviceParameter(status);

                deviceInfoList.add(bean);
            } else {
                // rows that do not match the requested type are removed
                database.delete("info_all", "deviceType =? and iasZone =?",
                        new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoList;
    }
}
