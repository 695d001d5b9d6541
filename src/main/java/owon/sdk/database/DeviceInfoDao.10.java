package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SensorSOSTriggerBean;
import owon.sdk.entity.z_SmartCurtainBean;
import owon.sdk.entity.z_TrackPlugBean;

// Queries, saves, updates and deletes of device rows in the info_all table.
public class DeviceInfoDao {
    private SQLiteDatabase database;

    public List<DeviceInfoBean> listSosTriggerSensors() {
        List<DeviceInfoBean> list=new ArrayList<>();
        // Only the list methods guard against a missing database and return an empty list. The
        // save, find, update and delete methods assume it is set.
        if(database==null)return list;
        // Only rows with both deviceType 1026 and iasZone 44 are returned, each with a SOS trigger
        // parameter carrying status and refresh.
        Cursor cursor=database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",new String[]{String.valueOf(1026),String.valueOf(44)});
        while (cursor.moveToNext()){
            DeviceInfoBean deviceInfoBean=new DeviceInfoBean();
            z_SensorSOSTriggerBean z_SmartCurtainBean=new z_SensorSOSTriggerBean();

            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==1026&&cursor.getInt(cursor.getColumnIndex("iasZone"))==44){
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                // linkStatus is stored as the text "true" or "false". Boolean.valueOf gives true
                // only for "true", ignoring case. Null or any other text reads as false.
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                z_SmartCurtainBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                z_SmartCurtainBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                z_SmartCurtainBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                // The refresh column is exposed on the parameter bean as isNew.
                z_SmartCurtainBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                deviceInfoBean.setDeviceParameter(z_SmartCurtainBean);
                list.add(deviceInfoBean);
            }else {
                database.delete("info_sostrigger","deviceType =? and iasZone =?",new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))),String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return list;
    }

    public boolean saveSmartCurtain(DeviceInfoBean deviceInfoBean){

        // This is an upsert keyed on ieee and ep. The lookup matches any row with that pair,
        // whatever its deviceType. When a row exists, only the update runs, and true is returned
        // even if the update reported false.
        if (findSmartCurtain(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null){
            updateSmartCurtain(deviceInfoBean);
            return true;
        }
        // The transaction starts only after the existence check, so it wraps the single insert.
        database.beginTransaction();
        // A null parameter passes the cast and takes the first branch. A parameter of any other
        // type throws ClassCastException here, after the transaction has begun.
        z_SmartCurtainBean z_SmartCurtainBean =(owon.sdk.entity.z_SmartCurtainBean) deviceInfoBean.getDeviceParameter();

        // With no curtain parameter, linkStatus is stored as "true" whatever the bean says, and
        // position stays 0.
        if (z_SmartCurtainBean ==null){
            // Values are bound by position, not by column name. The first column gets null, then
            // 47 bound values follow, so their count and order must match the table's column order
            // exactly. The same layout is used by every insert in this class.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    deviceInfoBean.getIeee(),
                    deviceInfoBean.getEp(),
                    deviceInfoBean.getDeviceType(),
                    deviceInfoBean.getName(),
                    "true",
                    deviceInfoBean.getIasZone(),
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    0,
                    "",
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    0
            });
        }else {
            // Position goes in as the 34th bound value, counted after the leading null. All other
            // slots are the same fillers used by the other inserts. Unlike the branch above,
            // linkStatus is taken from the bean here.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                    deviceInfoBean.getIeee(),
                    deviceInfoBean.getEp(),
                    deviceInfoBean.getDeviceType(),
                    deviceInfoBean.getName(),
                    String.valueOf(deviceInfoBean.isLinkStatus()),
                    deviceInfoBean.getIasZone(),
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    0,
                    0,
                    0,
                    "",
                    0,
                    0,
                    0,
                    z_SmartCurtainBean.getPosition(),
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    0
            });
        }
        // Marking the transaction successful before endTransaction is what makes the insert
        // commit. Without it, ending the transaction rolls the insert back.
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    /**
     * Rows are deleted only when the bean carries a curtain parameter. For any other bean nothing
     * is removed and false is returned.
     */
    public boolean deleteSmartCurtain(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceParameter() instanceof z_SmartCurtainBean){
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * This returns null when no row matches. If several rows share the same ieee and ep, the last
     * row read wins. The row's deviceType is not checked, so any device stored under that key is
     * read as a curtain.
     */
    public DeviceInfoBean findSmartCurtain(String ieee, int ep){
        DeviceInfoBean deviceInfoBean=null;
        Cursor cursor=database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,ep+""});
        while (cursor.moveToNext()){
            deviceInfoBean=new DeviceInfoBean();
            z_SmartCurtainBean z_SmartCurtainBean =new z_SmartCurtainBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_SmartCurtainBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_SmartCurtainBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_SmartCurtainBean.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            z_SmartCurtainBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_SmartCurtainBean);
        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * This returns true only when the parameter is a curtain bean, and only then is position
     * written. Otherwise, when ieee is non-null, name and linkStatus are still updated, but false
     * is returned.
     */
    public boolean updateSmartCurtain(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceParameter() instanceof z_SmartCurtainBean){
            z_SmartCurtainBean z_SmartCurtainBean =(owon.sdk.entity.z_SmartCurtainBean) deviceInfoBean.getDeviceParameter();
            ContentValues values=new ContentValues();
            values.put("name",deviceInfoBean.getName());
            values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            values.put("position",z_SmartCurtainBean.getPosition());
            database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }else {
            if (deviceInfoBean.getIeee()!=null){
                ContentValues values=new ContentValues();
                values.put("name",deviceInfoBean.getName());
                values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
                return false;
            }
        }
        return false;
    }

    public List<DeviceInfoBean> listSmartCurtains() {
        List<DeviceInfoBean> list=new ArrayList<>();
        if(database==null)return list;
        // Both type 512 and type 50194 are listed as curtains. The position column is read for
        // each of them.
        Cursor cursor=database.rawQuery("select * from info_all where deviceType=? or deviceType=? ",new String[]{String.valueOf(512), String.valueOf(50194)});
        while (cursor.moveToNext()){
            DeviceInfoBean deviceInfoBean=new DeviceInfoBean();
            z_SmartCurtainBean z_SmartCurtainBean =new z_SmartCurtainBean();

            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==512||cursor.getInt(cursor.getColumnIndex("deviceType"))==50194){
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                z_SmartCurtainBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                z_SmartCurtainBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                z_SmartCurtainBean.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                z_SmartCurtainBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                deviceInfoBean.setDeviceParameter(z_SmartCurtainBean);
                list.add(deviceInfoBean);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Inserts from here always store linkStatus as "true" and leave every type-specific column at
     * its filler value. Existing ieee/ep rows are routed to updateTypedDevice instead.
     */
    public boolean saveBasicDevice(DeviceInfoBean deviceInfoBean){
        if (findTypedDevice(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null){
            updateTypedDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();

        database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                deviceInfoBean.getIeee(),
                deviceInfoBean.getEp(),
                deviceInfoBean.getDeviceType(),
                deviceInfoBean.getName(),
                "true",
                deviceInfoBean.getIasZone(),
                "",
                "",
                "",
                "",
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                "",
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0
        });
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }
    /**
     * Deletion depends on the bean's deviceType being 50257, not on its parameter. For any other
     * type nothing is removed and false is returned.
     */
    public boolean deleteTypedDevice(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceType()==50257){
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * This reads only the common columns and leaves the device parameter unset. It returns null
     * when no row matches, and the last row wins if several match.
     */
    public DeviceInfoBean findTypedDevice(String ieee, int ep){
        DeviceInfoBean deviceInfoBean=null;
        Cursor cursor=database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,ep+""});
        while (cursor.moveToNext()){
            deviceInfoBean=new DeviceInfoBean();


            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


        }
        cursor.close();
        return deviceInfoBean;
    }

    /**
     * Type 50257 returns true. Other types with a non-null ieee get the same name and linkStatus
     * update but return false.
     */
    public boolean updateTypedDevice(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceType()==50257){

            ContentValues values=new ContentValues();
            values.put("name",deviceInfoBean.getName());
            values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }else {
            if (deviceInfoBean.getIeee()!=null){
                ContentValues values=new ContentValues();
                values.put("name",deviceInfoBean.getName());
                values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
                database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
                return false;
            }
        }
        return false;
    }

    /**
     * Only rows whose deviceType is 50257 are returned, and they carry no parameter bean.
     */
    public List<DeviceInfoBean> listTypedDevices() {
        List<DeviceInfoBean> list=new ArrayList<>();
        if(database==null)return list;
        Cursor cursor=database.rawQuery("select * from info_all where deviceType=? ",new String[]{String.valueOf(50257)});
        while (cursor.moveToNext()){
            DeviceInfoBean deviceInfoBean=new DeviceInfoBean();


            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==50257){
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                list.add(deviceInfoBean);
            }
        }
        cursor.close();
        return list;
    }

    public boolean saveTrackPlugBean(DeviceInfoBean deviceInfoBean){
        // An existing ieee/ep row is updated instead of inserted, and true is returned regardless
        // of what updateTrackPlug reports.
        if (findTrackPlug(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null){
                updateTrackPlug(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        z_TrackPlugBean z_TrackPlugBean =(owon.sdk.entity.z_TrackPlugBean) deviceInfoBean.getDeviceParameter();
        // This value is written to the switchgearBuf slot only when a track plug parameter is
        // present. It stays null when no condition below assigns it.
        String switchgearBuf = null;
        // When the device is online, the parameter's switchgear is copied. When it is offline, it
        // is copied only if findPlug returns a row and the parameter's switchgear is non-null.
        if (deviceInfoBean.isLinkStatus()){
            if (z_TrackPlugBean !=null) switchgearBuf= z_TrackPlugBean.getSwitchgear();
        }else {
            if (findPlug(deviceInfoBean.getIeee(),deviceInfoBean.getEp())!=null&&((z_TrackPlugBean)deviceInfoBean.getDeviceParameter()).getSwitchgear()!=null) switchgearBuf= ((z_TrackPlugBean)deviceInfoBean.getDeviceParameter()).getSwitchgear();
        }

        // With no parameter, linkStatus is forced to "true", and power and sumPower stay "", which
        // later reads back as 0.0.
        if (z_TrackPlugBean ==null){
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                deviceInfoBean.getIeee(),
                deviceInfoBean.getEp(),
                deviceInfoBean.getDeviceType(),
                deviceInfoBean.getName(),
                "true",
                deviceInfoBean.getIasZone(),
                "",
                "",
                "",
                "",
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                0,
                "",
                "",
                0,
                0,
                0,
                "",
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0
        });
        }else {
            // In this layout, power is the 19th bound value, switchgear the 25th, switchgearBuf
            // the 26th and sumPower the 30th. Power and sumPower are stored as text, for example
            // 12.5 becomes "12.5", which is why findTrackPlug parses them back with
            // Double.valueOf.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
                deviceInfoBean.getIeee(),
                deviceInfoBean.getEp(),
                deviceInfoBean.getDeviceType(),
                deviceInfoBean.getName(),
                String.valueOf(deviceInfoBean.isLinkStatus()),
                deviceInfoBean.getIasZone(),
                "",
                "",
                "",
                "",
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                String.valueOf(z_TrackPlugBean.getPower()),
                "",
                0,
                0,
                0,
                0,
                z_TrackPlugBean.getSwitchgear(),
                switchgearBuf,
                0,
                0,
                0,
                String.valueOf(z_TrackPlugBean.getSumPower()),
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                0
        });
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    /**
     * Rows are deleted only when the bean carries a track plug parameter. Otherwise nothing is
     * removed and false is returned.
     */
    public boolean deleteTrackPlug(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceParameter() instanceof z_TrackPlugBean){
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * With a track plug parameter, all plug columns are rewritten. Otherwise only name and
     * linkStatus are updated, when ieee is non-null. Unlike the other update methods, that
     * fallback also returns true.
     */
    public boolean updateTrackPlug(DeviceInfoBean deviceInfoBean){
        if (deviceInfoBean.getDeviceParameter() instanceof z_TrackPlugBean){
            z_TrackPlugBean z_TrackPlugBean =(owon.sdk.entity.z_TrackPlugBean) deviceInfoBean.getDeviceParameter();
            ContentValues values=new ContentValues();
            String switchgearBuf;
            if (deviceInfoBean.isLinkStatus()){
                switchgearBuf= z_TrackPlugBean.getSwitchgear();
            }else {
                switchgearBuf= ((z_TrackPlugBean)deviceInfoBean.getDeviceParameter()).getSwitchgear();
            }
            values.put("name",deviceInfoBean.getName());
            values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            values.put("switchgear", z_TrackPlugBean.getSwitchgear());
            // Power and sumPower are stored with String.valueOf so they round-trip through the
            // Double.valueOf parsing in findTrackPlug.
            values.put("power",String.valueOf(z_TrackPlugBean.getPower()));
            values.put("switchgearBuf",switchgearBuf);
            values.put("sumPower",String.valueOf(z_TrackPlugBean.getSumPower()));
            database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }else {
            if (deviceInfoBean.getIeee()!=null){
                ContentValues values=new ContentValues();
                values.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
                values.put("name",deviceInfoBean.getName());
                database.update("info_all",values,"ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
                return true;
            }
        }
        return false;
    }

    /**
     * This returns null when no row matches. The last matching row wins, and deviceType is not
     * checked.
     */
    public DeviceInfoBean findTrackPlug(String ieee, int ep){
        DeviceInfoBean deviceInfoBean=null;
        Cursor cursor=database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,ep+""});
        while (cursor.moveToNext()){
            deviceInfoBean=new DeviceInfoBean();
            z_TrackPlugBean z_TrackPlugBean =new z_TrackPlugBean();

            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_TrackPlugBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_TrackPlugBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_TrackPlugBean.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            // The power and sumPower columns must hold non-null text. An empty string, as written
            // by the filler inserts, reads as 0.0. Any other text must parse as a double, or
            // NumberFormatException is thrown.
            if(cursor.getString(cursor.getColumnIndex("power")).equals(""))z_TrackPlugBean.setPower(0.0);
            else z_TrackPlugBean.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
            if(cursor.getString(cursor.getColumnIndex("sumPower")).equals(""))z_TrackPlugBean.setSumPower(0.0);
            else z_TrackPlugBean.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
            z_TrackPlugBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_TrackPlugBean);
        }
        cursor.close();
        return deviceInfoBean;
    }

}
