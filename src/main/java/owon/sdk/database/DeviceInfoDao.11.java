package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.SendArgsBean;
import owon.sdk.entity.z_ICONParameterBean;
import owon.sdk.entity.z_TrackPlugBean;

/**
 * Reads and writes the info_all, recordInfo and icon_info tables. Rows are addressed by the pair
 * ieee plus ep, and ep is passed to SQL as its decimal string.
 */
public class DeviceInfoDao {
    private AtomicInteger sequence = new AtomicInteger();
    private SQLiteDatabase database;
    /**
     * Static, so every instance opens its database through the same helper.
     */
    private static SQLiteOpenHelper helper;
    private static DeviceInfoDao instance = null;

    /**
     * Returns the power of the last row that matches ieee and ep, because each row overwrites the
     * previous one. It returns 0 when no row matches. A non-empty value must parse as a double, or
     * Double.valueOf throws NumberFormatException.
     */
    public double queryPower(String ieee, int ep) {
        Cursor cursor = database.rawQuery(
                "select * from info_all where ieee=? and ep=? ",
                new String [] {ieee,ep+""});
        double count = 0;
        while (cursor.moveToNext()){
            // an empty value resets the result to 0
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")){
                count = 0;
            } else {
                count=Double.valueOf(cursor.getString(cursor.getColumnIndex("power")));
            }
        }
        cursor.close();
        return count;
    }

    /**
     * Same rule as queryPower, applied to the sumPower column. The last matching row wins, no
     * match gives 0, and a non-empty value must parse as a double.
     */
    public double querySumPower(String ieee, int ep) {
        Cursor cursor = database.rawQuery(
                "select * from info_all where ieee=? and ep=? ",
                new String [] {ieee,ep+""});
        double count = 0;
        while (cursor.moveToNext()){
            // an empty value resets the result to 0
            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")){
                count = 0;
            } else {
                count=Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower")));
            }
        }
        cursor.close();
        return count;
    }

    /**
     * Returns null when no row matches. Otherwise it returns the switchgear value of the last
     * matching row, which may itself be null.
     */
    public String querySwitchgear(String ieee, int ep) {
        Cursor cursor = database.rawQuery(
                "select * from info_all where ieee=? and ep=? ",
                new String [] {ieee,ep+""});
        String name = null;
        while (cursor.moveToNext()){
            name=cursor.getString(cursor.getColumnIndex("switchgear"));
        }
        cursor.close();
        return name;
    }

    /**
     * Builds one bean per info_all row whose deviceType is 65361. Each bean carries a
     * z_TrackPlugBean holding the power readings. Returns an empty list, not null, when the
     * database field has not been set.
     */
    public List<DeviceInfoBean> listTrackPlugs() {
        List<DeviceInfoBean> trackplugs = new ArrayList<DeviceInfoBean>();
        if(database == null ){
            return trackplugs;
        }
        Cursor cursor = null;


        cursor = database.rawQuery(
                "select * from info_all where deviceType=? ",
                new String[] { String.valueOf(65361) });


        while (cursor.moveToNext()) {

            DeviceInfoBean item = new DeviceInfoBean();
            z_TrackPlugBean item2 = new z_TrackPlugBean();
            // Repeats the query's filter, so only rows whose stored deviceType reads back as the
            // int 65361 are kept.
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) == 65361){

                item.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                item.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                // Boolean.valueOf gives true only for the text "true", ignoring case. Any other
                // text, or null, reads as false, so such a device counts as unlinked.
                item.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
                item.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

                item2.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
                item2.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
                item2.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
                // Empty power or sumPower text is stored as 0 rather than parsed. Double.valueOf
                // would throw on an empty string.
                if (cursor.getString(cursor.getColumnIndex("power")).equals("")){
                    item2.setPower(0);
                }else
                item2.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
                if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")){
                    item2.setSumPower(0);
                }else
                item2.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
                // The bean's isNew flag is taken from the refresh column.
                item2.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
                item.setDeviceParameter(item2);
                trackplugs.add(item);
            }

        }
        cursor.close();
        return trackplugs;
    }

    /**
     * Every typed list is fetched first, then appended in the order of the loops below, which sets
     * the order of the result. A device returned by more than one of these queries appears once
     * per query.
     */
    public List<DeviceInfoBean> listAllDevices() {
        List<DeviceInfoBean> alls = new ArrayList<DeviceInfoBean>();
        List<DeviceInfoBean> wa201s = listWa201Devices();
        List<DeviceInfoBean> pct501s = listPct501Devices();
        List<DeviceInfoBean> lights = listLightDevices();
        List<DeviceInfoBean> plugs = listPlugs();
        List<DeviceInfoBean> doors = listDoorDevices();
        List<DeviceInfoBean> bodys = listMotionDevices();
        List<DeviceInfoBean> smokes = listSmokeDevices();
        List<DeviceInfoBean> sirens = listSirenDevicesByZone();
        List<DeviceInfoBean> waters =  listWaterDevicesByZone();
        List<DeviceInfoBean> gases =  listGasDevices();
        List<DeviceInfoBean> temps  =  listTempDevices();
        List<DeviceInfoBean> hums  =  listHumDevices();
        List<DeviceInfoBean> trackplugs = listTrackPlugs();
        List<DeviceInfoBean> smartplugs = loadSmartPlugs();
        List<DeviceInfoBean> BatchSwitchCtrl  = listDevicesOfType49921();
        List<DeviceInfoBean> DIVISOR = loadDivisorDevices();
        List<DeviceInfoBean> curtainCtrl  =  listDevicesOfType49922();
        List<DeviceInfoBean> sosTriggerSensor  =  listSosTriggerSensors();
        List<DeviceInfoBean> extra  =  listExtraDevices();
        List<DeviceInfoBean> devibration  =  listVibrationSensors();
        List<DeviceInfoBean> devil  =  listIlluminationSensors();

        for (DeviceInfoBean deviceInfoBean : wa201s) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : pct501s) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : lights) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : plugs) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : doors) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : bodys) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : smokes) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : sirens) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : waters) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : gases) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : temps) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : hums) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : trackplugs) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : smartplugs) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : BatchSwitchCtrl) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : DIVISOR) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : curtainCtrl) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : sosTriggerSensor) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : extra) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : devibration) {
            alls.add(deviceInfoBean);
        }

        for (DeviceInfoBean deviceInfoBean : devil) {
            alls.add(deviceInfoBean);
        }

        return  alls;
    }

    /**
     * panelNumb picks a fixed group of device lists, 0 to 3. Any other value returns an empty
     * list. Only devices whose isLinkStatus() is true are included. Each entry copies ieee, ep,
     * name, device type and IAS zone from its DeviceInfoBean.
     */
    public List<SendArgsBean> collectSendArgs(int panelNumb) {
        List<SendArgsBean> sendArgsBeans = new ArrayList<SendArgsBean>();

        // Within a case, results follow the order of the loops, not the order the lists were
        // fetched. For example, case 0 emits pct501 devices, then type 49922, then 49921, then
        // wa201, temperature and humidity.
        switch (panelNumb) {
            case 0:
                List<DeviceInfoBean> pct501s = listPct501Devices();
                List<DeviceInfoBean> curtainCtrl  =  listDevicesOfType49922();
                List<DeviceInfoBean> BatchSwitchCtrl  = listDevicesOfType49921();


                List<DeviceInfoBean> wa201s = listWa201Devices();
                List<DeviceInfoBean> temps  =  listTempDevices();
                List<DeviceInfoBean> hums  =  listHumDevices();


                for (DeviceInfoBean deviceInfoBean : pct501s) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : curtainCtrl) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : BatchSwitchCtrl) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : wa201s) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : temps) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : hums) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }

                break;

            case 1:
                List<DeviceInfoBean> lights = listLightDevices();
                List<DeviceInfoBean> devil  =  listIlluminationSensors();

                for (DeviceInfoBean deviceInfoBean : lights) {
                    if (deviceInfoBean.isLinkStatus()) {
                            SendArgsBean item = new SendArgsBean();
                            item.setIeees(deviceInfoBean.getIeee());
                            item.setEps(deviceInfoBean.getEp());
                            item.setDeviceName(deviceInfoBean.getName());
                            item.setDeviceTypes(deviceInfoBean.getDeviceType());
                            item.setZoneTypes(deviceInfoBean.getIasZone());
                            sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : devil) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }
                break;
            case 2:
                List<DeviceInfoBean> doors = listDoorDevices();
                List<DeviceInfoBean> bodys = listMotionDevices();
                List<DeviceInfoBean> smokes = listSmokeDevices();
                List<DeviceInfoBean> sirens = listSirenDevicesByZone();
                List<DeviceInfoBean> waters = listWaterDevicesByZone();
                List<DeviceInfoBean> gases = listGasDevices();

                // The list named sosTriggerSensor here comes from listExtraDevices.
                // listSosTriggerSensors is not read in this panel.
                List<DeviceInfoBean> sosTriggerSensor = listExtraDevices();
                List<DeviceInfoBean> sosTriggerVibration = listVibrationSensors();

                for (DeviceInfoBean deviceInfoBean : doors) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : bodys) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : smokes) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : sirens) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : waters) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : gases) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : sosTriggerSensor) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : sosTriggerVibration) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }
                break;
            case 3:
                List<DeviceInfoBean> plugs = listPlugs();
                List<DeviceInfoBean> trackplugs = listTrackPlugs();
                List<DeviceInfoBean> smartplugs = loadSmartPlugs();
                List<DeviceInfoBean> divisors = loadDivisorDevices();

                for (DeviceInfoBean deviceInfoBean : plugs) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : trackplugs) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }
                }

                for (DeviceInfoBean deviceInfoBean : smartplugs) {
                    if (deviceInfoBean.isLinkStatus()) {
                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());
                        sendArgsBeans.add(item);
                    }

                }

                for (DeviceInfoBean deviceInfoBean : divisors) {
                    if (deviceInfoBean.isLinkStatus()) {

                        SendArgsBean item = new SendArgsBean();
                        item.setIeees(deviceInfoBean.getIeee());
                        item.setEps(deviceInfoBean.getEp());
                        item.setDeviceName(deviceInfoBean.getName());
                        item.setDeviceTypes(deviceInfoBean.getDeviceType());
                        item.setZoneTypes(deviceInfoBean.getIasZone());

                        sendArgsBeans.add(item);
                    }
                }
                break;
            default:
                break;
        }

        return sendArgsBeans;
    }

    /**
     * Returns false when ieee is null and nothing is written. It returns true both after an insert
     * and when a record for ieee and ep already existed.
     */
    public boolean addRecord(String ieee, int ep, String name, int zonetype,
                             int status) {
        if (ieee == null) {
            return false;
        }
        // an existing record is left unchanged
        if (hasRecord(ieee, ep)) {
            return true;
        }
        // An empty name is replaced by the ieee, so a stored record never has an empty name. name
        // must not be null, since isEmpty() is called on it.
        if(name.isEmpty()){
            name = ieee;
        }
        database.beginTransaction();
        // The insert has no column list, so the values must follow the table's column order: a
        // null first column, then ieee, ep, name, zonetype and status. The status column is
        // written as the string "1".
        database.execSQL("insert into recordInfo values(null,?,?,?,?,?)",
                new Object[]{ieee, ep, name, zonetype, 1 + ""});
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    /**
     * Changes only a row that already exists for ieee and ep; it never inserts one. The result is
     * true whenever ieee is non-null, even if no row matched or the update threw. Exceptions are
     * printed and not passed on.
     */
    public boolean updateRecord(String ieee, int ep, String name, int zonetype,
                                int status) {
        if (ieee == null) {
            return false;
        }
        // Same rule as addRecord: an empty name falls back to the ieee.
        if(name.isEmpty()){
            name = ieee;
        }
        ContentValues cv = new ContentValues();
        cv.put("ieee", ieee);
        cv.put("ep", ep);
        cv.put("name", name);
        cv.put("zonetype", zonetype);
        cv.put("status", status);
        try {
            database.update("recordInfo", cv, "ieee = ? and ep=?",
                    new String[]{ieee, ep + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Always returns true. Deleting an ieee and ep pair that has no row is a no-op.
     */
    public boolean deleteRecord(String ieee, int ep) {
        database.delete("recordInfo", "ieee = ? and ep=?",
                new String[] { ieee, String.valueOf(ep) });

        return true;
    }

    /**
     * Returns an empty list when the recordInfo table does not exist, so callers never hit a
     * missing-table error here. Each map holds ieee, ep, name, zonetype and status.
     */
    public List<Map<String, Object>> listRecords() {
        List<Map<String, Object>> devices = new ArrayList<Map<String, Object>>();
        if (hasRecordTable()) {
            String sql = "select * from recordInfo ";
            Cursor cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                Map<String, Object> device = new HashMap<String, Object>();
                device.put("ieee", cursor.getString(cursor.getColumnIndex("ieee")));
                device.put("ep", cursor.getInt(cursor.getColumnIndex("ep")));
                device.put("name",cursor.getString(cursor.getColumnIndex("name")));
                int zoneType=cursor.getInt(cursor.getColumnIndex("zonetype"));
                device.put("zonetype",zoneType);
                device.put("status", cursor.getInt(cursor.getColumnIndex("status")));
                // Rows with zonetype 255, 65535 or 549 are read but left out of the result.
                // deleteRecord and hasRecord still see them.
                if(zoneType!=255&&zoneType!=65535&&zoneType!=549) {
                    devices.add(device);
                }
            }
            cursor.close();
        }
        return devices;
    }
    /**
     * The table check comes first because querying a missing table makes SQLite raise an error. A
     * missing table is reported as "no record".
     */
    private boolean hasRecord(String ieee, int ep) {
        if (!hasRecordTable()) {
            return false;
        }
        Cursor cursor = database.rawQuery(
                "select * from recordInfo where ieee=? and ep=?", new String[] {
                        ieee, ep + "" });
        // True as soon as one row matches; the number of matching rows is not counted.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Counts entries named recordInfo in sqlite_master. The result is true only for a count above
     * 0. A failed query yields false rather than an exception.
     */
    public boolean hasRecordTable() {
        boolean result = false;
        Cursor cursor = null;
        int count = 0;
        // Every call reassigns the database field from the shared helper. hasRecord and
        // listRecords therefore refresh the field before they query, and addRecord's insert uses
        // whatever handle this left behind.
        database = helper.getReadableDatabase();
        String sql = "select count(*) as c from sqlite_master "
                + "where type ='table' and name ='recordInfo' ";
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
                else
                {result = false;}

            }
        } catch (Exception e) {
            result = false;
        }
        cursor.close();
        return result;
    }

    /**
     * Returns false for a null bean. If icon names are already stored for the bean's IEEE and EP,
     * it returns updateIcon's result and inserts nothing. Otherwise it inserts one row and returns
     * true.
     */
    public boolean saveIconParameter(z_ICONParameterBean z_ICONParameterBean) {
        if(null==z_ICONParameterBean)
        {
            return false;
        }

        if (getIconNames(z_ICONParameterBean.getIEEE(), z_ICONParameterBean.getEP()).size()>0){
            return updateIcon( z_ICONParameterBean);
        }
        database.beginTransaction();
        // The insert has no column list, so the values must follow icon_info's column order: a
        // null first column, then IEEE, EP, and the open, close and disconnection icon names.
        database.execSQL("insert into icon_info values(null,?,?,?,?,?)",
                new Object[] {z_ICONParameterBean.getIEEE(),z_ICONParameterBean.getEP(),
                        z_ICONParameterBean.getIconNameopen(),z_ICONParameterBean.getIconNameClose(),
                        z_ICONParameterBean.getIconNameDisconnection()});
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

    /**
     * Removes every icon_info row, for all devices.
     */
    public void clearIcons() {
        database.delete("icon_info", null, null);

    }

}
