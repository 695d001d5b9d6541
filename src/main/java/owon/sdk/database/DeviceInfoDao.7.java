package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SensorGasBean;
import owon.sdk.entity.z_SensorSirenBean;
import owon.sdk.entity.z_SensorWaterBean;

// Siren, water and gas sensor persistence (save, delete, update, find and list) in the info_all table.
public class DeviceInfoDao {

    /**
     * Only the two by-zone list methods check this for null; every other method dereferences it
     * directly.
     */
    private SQLiteDatabase database;
    public boolean saveSirenDevice(DeviceInfoBean deviceInfoBean)
    {
        // Existence is checked by ieee and ep only, so a row of any device type under that key
        // counts and is updated instead of inserted. This path returns true even when
        // updateSirenDevice returns false.
        DeviceInfoBean temp = findSirenDevice(deviceInfoBean.getIeee(),deviceInfoBean.getEp());
        if(temp!=null)
        {
            updateSirenDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        // The parameter must be null or a z_SensorSirenBean; any other type throws
        // ClassCastException here.
        z_SensorSirenBean z_sensorSirenBean = (z_SensorSirenBean)deviceInfoBean.getDeviceParameter();
        if(z_sensorSirenBean==null)
        {
            // Values are positional: null plus 47 placeholders must line up with every column of
            // info_all in table order, so adding or reordering a column affects all six inserts. A
            // row saved with no siren parameter is always stored as linked ("true"), whatever
            // isLinkStatus says.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),"true",deviceInfoBean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0
            });
        }
        else
        {
            // Same layout as the insert above, except that arguments 31 to 33 carry option,
            // zoneStatus and startTime in place of zeros.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),String.valueOf(deviceInfoBean.isLinkStatus()),deviceInfoBean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",z_sensorSirenBean.getOption(),z_sensorSirenBean.getZoneStatus(),z_sensorSirenBean.getStartTime(),0,0,0,0,0,"","","","","","","",0,0
            });
        }
        // Marking the transaction successful before endTransaction is what commits the insert;
        // without it endTransaction rolls the insert back.
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }
    public boolean deleteSirenDevice(DeviceInfoBean deviceInfoBean)
    {
        // Deletes only when the parameter is a z_SensorSirenBean; a null parameter returns false
        // and removes nothing. The delete itself matches on ieee and ep, so it removes the row
        // whatever type it was stored as.
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorSirenBean)
        {
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }
    public boolean updateSirenDevice(DeviceInfoBean deviceInfoBean)
    {

        // This is the only branch that returns true. Columns not put into contentValues keep their
        // stored values.
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorSirenBean)
        {
            z_SensorSirenBean z_sensorSirenBean = (z_SensorSirenBean)deviceInfoBean.getDeviceParameter();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",deviceInfoBean.getName());
            contentValues.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            contentValues.put("option",z_sensorSirenBean.getOption());
            contentValues.put("duration",z_sensorSirenBean.getDuration());
            contentValues.put("zoneStatus",z_sensorSirenBean.getZoneStatus());
            contentValues.put("startTime",z_sensorSirenBean.getStartTime());
            database.update("info_all",contentValues,"ieee = ? and ep=?",
                    new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }

        // Without siren parameters only the common fields are updated
        if (deviceInfoBean.getIeee()!=null)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",deviceInfoBean.getName());
            contentValues.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all",contentValues,"ieee = ? and ep=?",
                    new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
        }
        // The fallback above still writes name and linkStatus but reports false, so the result
        // does not tell whether a row changed. A null ieee skips that write.
        return false;
    }
    public DeviceInfoBean findSirenDevice(String ieee,int ep)
    {
        // Matches a row of any device type with this ieee and ep, with ep bound as its decimal
        // string. With no match the result is null; with several, the last row read wins.
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,""+ep});
        DeviceInfoBean deviceInfoBean = null;
        while (cursor.moveToNext())
        {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorSirenBean z_sensorSirenBean = new z_SensorSirenBean();
            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            // linkStatus is stored as text. Boolean.valueOf yields true only for "true", ignoring
            // case, so NULL or any other text reads as false.
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_sensorSirenBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_sensorSirenBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_sensorSirenBean.setDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            z_sensorSirenBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
            z_sensorSirenBean.setZoneStatus(cursor.getInt(cursor.getColumnIndex("zoneStatus")));
            z_sensorSirenBean.setOption(cursor.getInt(cursor.getColumnIndex("option")));
            // The refresh column feeds isNew.
            z_sensorSirenBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_sensorSirenBean);
        }
        cursor.close();
        return deviceInfoBean;
    }

    public List<DeviceInfoBean> listAllSirenDevices()
    {
        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        // Filters on device type 1027 alone, with any iasZone. Unlike the by-zone lists, this does
        // not check database for null.
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=?",new String[]{String.valueOf(1027)});
        while (cursor.moveToNext())
        {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorSirenBean z_sensorSirenBean = new z_SensorSirenBean();
            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_sensorSirenBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_sensorSirenBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            z_sensorSirenBean.setDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            z_sensorSirenBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
            z_sensorSirenBean.setZoneStatus(cursor.getInt(cursor.getColumnIndex("zoneStatus")));
            z_sensorSirenBean.setOption(cursor.getInt(cursor.getColumnIndex("option")));
            z_sensorSirenBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_sensorSirenBean);
            deviceInfoBeans.add(deviceInfoBean);
        }
        cursor.close();
        return deviceInfoBeans;
    }
    public List<DeviceInfoBean> listSirenDevicesByZone()
    {

        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        // A missing database gives an empty list instead of an exception.
        if (database == null)
        {
            return deviceInfoBeans;
        }
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",new String[]{String.valueOf(1027),String.valueOf(549)});
        while (cursor.moveToNext())
        {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorSirenBean z_sensorSirenBean = new z_SensorSirenBean();
            // The query already restricts both columns, so this check normally holds. When it does
            // not, the else branch deletes every row sharing that row's deviceType and iasZone,
            // not only the current row.
            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==1027 && cursor.getInt(cursor.getColumnIndex("iasZone"))==549)
            {
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                z_sensorSirenBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                z_sensorSirenBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                z_sensorSirenBean.setDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
                z_sensorSirenBean.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
                z_sensorSirenBean.setZoneStatus(cursor.getInt(cursor.getColumnIndex("zoneStatus")));
                z_sensorSirenBean.setOption(cursor.getInt(cursor.getColumnIndex("option")));
                z_sensorSirenBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                deviceInfoBean.setDeviceParameter(z_sensorSirenBean);
                deviceInfoBeans.add(deviceInfoBean);
            }
            else
            {
                database.delete("info_all","deviceType =? and iasZone =?",new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))),
                        String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoBeans;
    }

    public boolean saveWaterDevice(DeviceInfoBean deviceInfoBean)
    {
        // Same upsert rule as saveSirenDevice: the key is ieee and ep only, and true is returned
        // whatever updateWaterDevice reports.
        DeviceInfoBean temp = findWaterDevice(deviceInfoBean.getIeee(),deviceInfoBean.getEp());
        if(temp!=null)
        {
            updateWaterDevice(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        // The parameter must be null or a z_SensorWaterBean; any other type throws
        // ClassCastException here.
        z_SensorWaterBean z_sensorWaterBean = (z_SensorWaterBean)deviceInfoBean.getDeviceParameter();
        if(z_sensorWaterBean==null)
        {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),"true",deviceInfoBean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0
            });
        }
        else
        {
            // Same positional layout; the water status goes in argument 17, where the insert
            // without a parameter has 0.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),String.valueOf(deviceInfoBean.isLinkStatus()),deviceInfoBean.getIasZone(),
                    "","","","",0,"","","",0,0,z_sensorWaterBean.getStatus(),0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,
                    "","","","","","","",0,0
            });
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }
    public boolean deleteWaterDevice(DeviceInfoBean deviceInfoBean)
    {
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorWaterBean)
        {
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }
    public boolean updateWaterDevice(DeviceInfoBean deviceInfoBean)
    {
        // Only the status column is written from the parameter, and this is the only branch that
        // returns true.
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorWaterBean)
        {
            z_SensorWaterBean z_sensorWaterBean = (z_SensorWaterBean)deviceInfoBean.getDeviceParameter();
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",deviceInfoBean.getName());
            contentValues.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            contentValues.put("status",z_sensorWaterBean.getStatus());
            database.update("info_all",contentValues,"ieee = ? and ep=?",
                    new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        // This fallback writes name and linkStatus but the method still returns false.
        if (deviceInfoBean.getIeee()!=null)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",deviceInfoBean.getName());
            contentValues.put("linkStatus",String.valueOf(deviceInfoBean.isLinkStatus()));
            database.update("info_all",contentValues,"ieee = ? and ep=?",
                    new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
        }
        return false;
    }
    public DeviceInfoBean findWaterDevice(String ieee,int ep)
    {
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",new String[]{ieee,""+ep});
        DeviceInfoBean deviceInfoBean = null;
        while (cursor.moveToNext())
        {
            deviceInfoBean = new DeviceInfoBean();
            z_SensorWaterBean z_sensorWaterBean = new z_SensorWaterBean();
            deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
            deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            z_sensorWaterBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            z_sensorWaterBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            // The status column is shared: gas rows store their status in the same column.
            z_sensorWaterBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            z_sensorWaterBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            deviceInfoBean.setDeviceParameter(z_sensorWaterBean);
        }
        cursor.close();
        return deviceInfoBean;
    }
    public List<DeviceInfoBean> listWaterDevicesByZone()
    {

        List<DeviceInfoBean> deviceInfoBeans = new ArrayList<>();
        if (database == null)
        {
            return deviceInfoBeans;
        }
        // Water rows need deviceType 1026 and iasZone 42. As in the siren list, the else branch
        // below deletes by type and zone, not by ieee and ep.
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? and iasZone=? ",new String[]{String.valueOf(1026),String.valueOf(42)});
        while (cursor.moveToNext())
        {
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            z_SensorWaterBean z_sensorWaterBean = new z_SensorWaterBean();
            if(cursor.getInt(cursor.getColumnIndex("deviceType"))==1026 && cursor.getInt(cursor.getColumnIndex("iasZone"))==42)
            {
                deviceInfoBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                deviceInfoBean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                deviceInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                deviceInfoBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                deviceInfoBean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                deviceInfoBean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
                z_sensorWaterBean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                z_sensorWaterBean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                z_sensorWaterBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                z_sensorWaterBean.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                deviceInfoBean.setDeviceParameter(z_sensorWaterBean);
                deviceInfoBeans.add(deviceInfoBean);
            }
            else
            {
                database.delete("info_all","deviceType =? and iasZone =?",new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("deviceType"))),
                        String.valueOf(cursor.getInt(cursor.getColumnIndex("iasZone")))});
            }
        }
        cursor.close();
        return deviceInfoBeans;
    }

    public boolean saveGasDevice(DeviceInfoBean deviceInfoBean)
    {
        // The result of updateGasSensor is not used; an existing key always yields true.
        DeviceInfoBean temp = findGasDevice(deviceInfoBean.getIeee(),deviceInfoBean.getEp());
        if(temp!=null)
        {
            updateGasSensor(deviceInfoBean);
            return true;
        }
        database.beginTransaction();
        // The parameter must be null or a z_SensorGasBean; any other type throws
        // ClassCastException here.
        z_SensorGasBean z_sensorGasBean = (z_SensorGasBean)deviceInfoBean.getDeviceParameter();
        if(z_sensorGasBean==null)
        {
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),"true",deviceInfoBean.getIasZone(),"","","","",0,"","","",0,0,0,0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,"","","","","","","",0,0
            });
        }
        else
        {
            // Gas status takes argument 17, the same position as water status.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{
                    deviceInfoBean.getIeee(),deviceInfoBean.getEp(),deviceInfoBean.getDeviceType(),deviceInfoBean.getName(),String.valueOf(deviceInfoBean.isLinkStatus()),deviceInfoBean.getIasZone(),
                    "","","","",0,"","","",0,0,z_sensorGasBean.getStatus(),0,"","",0,0,0,0,"","",0,0,0,"",0,0,0,0,0,0,0,0,
                    "","","","","","","",0,0
            });
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }
    public boolean deleteGasDevice(DeviceInfoBean deviceInfoBean)
    {
        // Same rule as the other deletes: gated on the parameter type, removed by ieee and ep.
        if(deviceInfoBean.getDeviceParameter() instanceof z_SensorGasBean)
        {
            database.delete("info_all","ieee = ? and ep=?",new String[]{deviceInfoBean.getIeee(),String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

}
