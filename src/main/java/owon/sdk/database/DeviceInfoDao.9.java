package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SensorIlluminationBean;
import owon.sdk.entity.z_SensorSOSTriggerBean;
import owon.sdk.entity.z_SensorVibrationBean;

/**
 * Data access for sensor rows in the info_all table. A row is keyed by its ieee and ep pair, and
 * the save methods update instead of inserting when that pair already exists.
 */
public class DeviceInfoDao {
    private SQLiteDatabase database;

    public boolean saveIlluminationSensor(DeviceInfoBean deviceInfoBean){
        // The lookup matches ieee and ep only, not deviceType. A row saved for any sensor type
        // under the same pair takes the update path, and true is returned whatever update returns.
        if(findIlluminationSensor(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null){
            updateIlluminationSensor(deviceInfoBean);
            return true;
        }

        database.beginTransaction();
        // The parameter must be null or a z_SensorIlluminationBean. Any other non-null class makes
        // this cast throw ClassCastException.
        z_SensorIlluminationBean params=(z_SensorIlluminationBean)deviceInfoBean.getDeviceParameter();
        if(params==null){
            // This is a positional insert. The leading null fills the first column, and the 47
            // bound values must follow the table's column order exactly. With no parameter bean,
            // linkStatus is stored as "true" whatever the bean says, and illumination is stored as
            // 0.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), "true", deviceInfoBean.getIasZone(),"","","","",0,"","","", 0, 0, 0, 0,"","", 0, 0, 0, 0,"","", 0, 0, 0,"", 0, 0, 0, 0, 0, 0, 0, 0,"","","","","","","",0,0});
        }else{
            // params.getIllumination() is bound value 46 of 47, which is column 47 when the
            // leading null is counted. Adding or moving a column shifts this position.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), String.valueOf(deviceInfoBean.isLinkStatus()), deviceInfoBean.getIasZone(),"","","","",0,"","","", 0, 0, 0, 0,"","", 0, 0, 0, 0,"","", 0, 0, 0,"", 0, 0, 0, 0, 0, 0, 0, 0,"","","","","","","",params.getIllumination(),0});
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    public boolean deleteIlluminationSensor(DeviceInfoBean deviceInfoBean){
        // Nothing is deleted unless the bean carries an illumination parameter. The row is matched
        // on both ieee and ep.
        if(!(deviceInfoBean.getDeviceParameter() instanceof z_SensorIlluminationBean)){
            return false;
        }
        database.delete("info_all", "ieee = ? and ep=? ", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    public boolean updateIlluminationSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorIlluminationBean)) {
            // With a parameter of another type, or none, only name and linkStatus are written, and
            // false tells the caller the sensor column was left alone. A null ieee skips the write
            // entirely.
            if (deviceInfoBean.getIeee() != null) {
                ContentValues values = new ContentValues();
                values.put("name", deviceInfoBean.getName());
                // linkStatus is stored as the text "true" or "false". The find and list methods
                // read it back with Boolean.valueOf, so any other text reads as false.
                values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            }
            return false;
        }

        z_SensorIlluminationBean params = (z_SensorIlluminationBean) deviceInfoBean.getDeviceParameter();
        ContentValues values = new ContentValues();
        values.put("name", deviceInfoBean.getName());
        values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
        values.put("illumination", params.getIllumination());

        // The affected-row count is not checked, so true is returned even when no row has this
        // ieee and ep.
        database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * Returns null when no row matches. If several rows match, each one overwrites the result, so
     * the last row read wins. The row's type is not checked, so the illumination field is read
     * from whatever sensor owns the pair.
     */
    public DeviceInfoBean findIlluminationSensor(String ieee,int ep) {
        DeviceInfoBean deviceInfoBean = null;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee,ep+""});
        while (cursor.moveToNext()) {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorIlluminationBean params = new z_SensorIlluminationBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setIllumination(cursor.getInt(cursor.getColumnIndex("illumination")));
            // The refresh column feeds the isNew flag; the names differ between table and bean.
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Returns an empty list, rather than throwing, when no database is set. Only rows with
     * deviceType 262 are included.
     */
    public List<DeviceInfoBean> listIlluminationSensors() {
        List<DeviceInfoBean> deviceInfoBeanList = new ArrayList<>();
        if (null==database){
            return deviceInfoBeanList;
        }

        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? ", new String[]{String.valueOf(262)});
        while (cursor.moveToNext()) {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorIlluminationBean params = new z_SensorIlluminationBean();

            if (cursor.getInt(cursor.getColumnIndex("deviceType")) != 262) {
                continue;
            }

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setIllumination(cursor.getInt(cursor.getColumnIndex("illumination")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
            deviceInfoBeanList.add(deviceInfoBean);
        }
        cursor.close();
        return deviceInfoBeanList;
    }

    public boolean saveVibrationSensor(DeviceInfoBean deviceInfoBean) {
        if (findVibrationSensor(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null) {
            updateVibrationSensor(deviceInfoBean);
            return true;
        }

        database.beginTransaction();
        // The parameter must be null or a z_SensorVibrationBean, or this cast throws
        // ClassCastException.
        z_SensorVibrationBean params = (z_SensorVibrationBean) deviceInfoBean.getDeviceParameter();
        if(params==null){
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(),"true",deviceInfoBean.getIasZone(),"","","","",0,"","","", 0, 0, 0, 0,"","", 0, 0, 0, 0,"","", 0, 0, 0,"", 0, 0, 0, 0, 0, 0, 0, 0,"","","","","","","",0,0});
        }else{
            // params.getStatus() is bound value 17 of 47, the third of the four zeros after the
            // fourteenth value. That makes it column 18 when the leading null is counted.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(),String.valueOf(deviceInfoBean.isLinkStatus()),deviceInfoBean.getIasZone(),"","","","",0,"","","", 0, 0, params.getStatus(), 0,"","", 0, 0, 0, 0,"","", 0, 0, 0,"", 0, 0, 0, 0, 0, 0, 0, 0,"","","","","","","",0,0});
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    public boolean deleteVibrationSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorVibrationBean)){
            return false;
        }
        // This matches on ieee alone, so every row with this ieee is removed, whatever its ep or
        // type.
        database.delete("info_all", "ieee = ?", new String[]{deviceInfoBean.getIeee()});
        return true;
    }

    public boolean updateVibrationSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorVibrationBean)) {
            if (deviceInfoBean.getIeee() != null) {
                ContentValues values = new ContentValues();
                values.put("name", deviceInfoBean.getName());
                values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            }
            return false;
        }
        z_SensorVibrationBean params = (z_SensorVibrationBean) deviceInfoBean.getDeviceParameter();
        ContentValues values = new ContentValues();
        values.put("name", deviceInfoBean.getName());
        values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
        values.put("status", params.getStatus());
        database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * Returns null when nothing matches; with several matches the last row read is returned.
     * Status is read whatever the row's deviceType.
     */
    public DeviceInfoBean findVibrationSensor(String ieee,int ep) {
        DeviceInfoBean deviceInfoBean = null;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee,ep+""});
        while (cursor.moveToNext()) {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorVibrationBean params = new z_SensorVibrationBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Returns an empty list when no database is set. Rows must match both deviceType 1026 and
     * iasZone 45.
     */
    public List<DeviceInfoBean> listVibrationSensors() {
        List<DeviceInfoBean> deviceInfoBeanList = new ArrayList<>();
        if (null == database) {
            return deviceInfoBeanList;
        }

        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ", new String[]{String.valueOf(1026),String.valueOf(45)});
        while (cursor.moveToNext()) {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorVibrationBean params = new z_SensorVibrationBean();

            // Rows whose type or zone doesn't match are removed from the table
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) != 1026
                    || cursor.getInt(cursor.getColumnIndex("iasZone")) != 45) {
                // The delete uses the row's own type and zone values, so it removes every row
                // sharing that pair, not just the current one.
                database.delete("info_all", "deviceType =? and iasZone =?", new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))), String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
                continue;
            }

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
            deviceInfoBeanList.add(deviceInfoBean);
        }
        cursor.close();
        return deviceInfoBeanList;
    }

    public boolean saveSosTriggerSensor(DeviceInfoBean deviceInfoBean) {
        if (findSosTriggerSensor(deviceInfoBean.getIeee(), deviceInfoBean.getEp()) != null) {
            updateSosTriggerSensor(deviceInfoBean);
            return true;
        }

        database.beginTransaction();
        // The parameter must be null or a z_SensorSOSTriggerBean, or this cast throws
        // ClassCastException.
        z_SensorSOSTriggerBean params = (z_SensorSOSTriggerBean) deviceInfoBean.getDeviceParameter();
        if(params==null){
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), "true", deviceInfoBean.getIasZone(), "", "", "", "", 0, "", "", "", 0, 0, 0,0,"", "", 0, 0, 0, 0, "", "", 0, 0, 0, "", 0, 0, 0, 0, 0,0,0, 0, "", "", "", "", "", "", "",0, 0});
        } else{
            // Same layout as the vibration insert: status is bound value 17 of 47.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee(),deviceInfoBean.getEp(), deviceInfoBean.getDeviceType(), deviceInfoBean.getName(), String.valueOf(deviceInfoBean.isLinkStatus()), deviceInfoBean.getIasZone(), "", "", "", "", 0, "", "", "", 0, 0,params.getStatus(),0 ,"", "", 0, 0, 0, 0, "", "", 0, 0, 0, "", 0, 0, 0, 0, 0,0,0, 0, "", "", "", "", "", "", "", 0, 0});
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    /**
     * Only beans carrying a z_SensorSOSTriggerBean cause a delete, and the match is on ieee and
     * ep.
     */
    public boolean deleteSosTriggerSensor(DeviceInfoBean deviceInfoBean) {
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorSOSTriggerBean)){
            return false;
        }

        database.delete("info_all", "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    public boolean updateSosTriggerSensor(DeviceInfoBean deviceInfoBean) {
        // A mismatched or missing parameter still updates name and linkStatus when ieee is set,
        // and false is returned.
        if (!(deviceInfoBean.getDeviceParameter() instanceof z_SensorSOSTriggerBean)) {
            if (deviceInfoBean.getIeee() != null) {
                ContentValues values = new ContentValues();
                values.put("name", deviceInfoBean.getName());
                values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            }
            return false;
        }
        z_SensorSOSTriggerBean params = (z_SensorSOSTriggerBean) deviceInfoBean.getDeviceParameter();
        ContentValues values = new ContentValues();
        values.put("name", deviceInfoBean.getName());
        values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
        values.put("status", params.getStatus());
        // status is the only sensor column written here. Other columns keep their stored values.
        database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        return true;
    }

    /**
     * Returns null when nothing matches; with several matches the last row read is returned.
     */
    public DeviceInfoBean findSosTriggerSensor(String ieee,int ep) {
        DeviceInfoBean deviceInfoBean = null;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee,ep+""});
        while (cursor.moveToNext()) {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorSOSTriggerBean params = new z_SensorSOSTriggerBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            deviceInfoBean.setDeviceParameter(params);
        }
        cursor.close();
        return deviceInfoBean;
    }

}
