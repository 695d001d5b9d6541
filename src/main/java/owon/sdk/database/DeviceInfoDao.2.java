package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.Pct503ParameterBean;

/**
 * Data access for rows of the info_all table, keyed by ieee plus ep. Every parameter bean read or
 * written here is a Pct503ParameterBean, and the text and int columns are mapped the same way by
 * every reader.
 */
public class DeviceInfoDao {

    private static SQLiteOpenHelper helper;

    private SQLiteDatabase database;

    /**
     * Returns null when no row matches. If several rows share ieee and ep, the loop overwrites
     * info each time, so the last row read wins.
     */
    public DeviceInfoBean queryDevice(String ieee, int ep){
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, "" + ep} );
        DeviceInfoBean info = null;
        while (cursor.moveToNext()){
            info = new DeviceInfoBean();
            Pct503ParameterBean parameter = new Pct503ParameterBean();
            info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            // linkStatus is stored as the text "true" or "false". Boolean.valueOf gives true only
            // for "true" (any case), so any other text reads back as false.
            info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            parameter.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
            // These columns are text. An empty string, as stored by saveDevice2 when no parameter
            // was given, reads back as 0. Any other value must parse as an int.
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")){
                parameter.setLocalTemp(0);
            }else {
                parameter.setLocalTemp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")){
                parameter.setHeatTemper(0);
            }else {
                parameter.setHeatTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")){
                parameter.setCoolTemper(0);
            }else {
                parameter.setCoolTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("mode")).equals("")){
                parameter.setMode(0);
            }else {
                parameter.setMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mode"))));
            }
            if (cursor.getString(cursor.getColumnIndex("fanMode")).equals("")){
                parameter.setFanMode(0);
            }else {
                parameter.setFanMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fanMode"))));
            }
            parameter.setRunning(cursor.getInt(cursor.getColumnIndex("running")));
            parameter.setRunningMode(cursor.getInt(cursor.getColumnIndex("runningMode")));
            parameter.setOccupancy(cursor.getInt(cursor.getColumnIndex("occupancy")));
            parameter.setHold(cursor.getInt(cursor.getColumnIndex("hold")));
            parameter.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            parameter.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
            // The refresh column ends up in isNew.
            parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            info.setDeviceParameter(parameter);
        }
        cursor.close();
        return info;
    }

    /**
     * Returns 0 when no row matches, and the last matching row's value when several match.
     */
    public int queryDisplayMode(String ieee, int ep) {
        int displayMode = 0;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, "" + ep} );
        while (cursor.moveToNext()){
            displayMode = cursor.getInt(cursor.getColumnIndex("displayMode"));
        }
        cursor.close();
        return displayMode;
    }


    /**
     * 0xc201 is 49921. Returns an empty list, not null, when database is null or nothing matches.
     */
    public List<DeviceInfoBean> listDevicesOfType49921(){
        List<DeviceInfoBean> devices = new ArrayList<>();
        if (database == null)
            return devices;
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=?  ", new String[]{String.valueOf(0xc201)} );
        while (cursor.moveToNext()) {
            DeviceInfoBean info = new DeviceInfoBean();
            Pct503ParameterBean parameter = new Pct503ParameterBean();
            int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
            // Rows are checked again after the query, so only rows whose deviceType reads back as
            // the int 0xc201 are added.
            if (deviceType != 0xc201) {
                continue;
            }
            info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            parameter.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")){
                parameter.setLocalTemp(0);
            }else {
                parameter.setLocalTemp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")){
                parameter.setHeatTemper(0);
            }else {
                parameter.setHeatTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")){
                parameter.setCoolTemper(0);
            }else {
                parameter.setCoolTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("mode")).equals("")){
                parameter.setMode(0);
            }else {
                parameter.setMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mode"))));
            }
            if (cursor.getString(cursor.getColumnIndex("fanMode")).equals("")){
                parameter.setFanMode(0);
            }else {
                parameter.setFanMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fanMode"))));
            }
            parameter.setRunning(cursor.getInt(cursor.getColumnIndex("running")));
            parameter.setRunningMode(cursor.getInt(cursor.getColumnIndex("runningMode")));
            parameter.setOccupancy(cursor.getInt(cursor.getColumnIndex("occupancy")));
            parameter.setHold(cursor.getInt(cursor.getColumnIndex("hold")));
            parameter.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            parameter.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
            parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            info.setDeviceParameter(parameter);
            devices.add(info);
        }
        cursor.close();
        return devices;
    }


    /**
     * Only deviceType 0xc202 (49922) is accepted. Anything else, including a null bean, returns
     * false and writes nothing.
     */
    public boolean saveDevice2(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean == null) {
            return false;
        }
        int type = deviceInfoBean.getDeviceType();
        if (type != 0xc202){
            return false;
        }

        DeviceInfoBean deviceInfoBean1;
        // An existing ieee and ep row is updated rather than inserted, so this method never
        // creates a duplicate pair. It returns true whatever updateDevice2 reports.
        deviceInfoBean1 = findDevice2(deviceInfoBean.getIeee(), deviceInfoBean.getEp());
        if (deviceInfoBean1 != null) {
            updateDevice2(deviceInfoBean);
            return true;
        }

        boolean isSaveSucc;
        database.beginTransaction();
        // The cast throws ClassCastException if the bean carries any other parameter type.
        Pct503ParameterBean parameter = (Pct503ParameterBean) deviceInfoBean.getDeviceParameter();
        if (parameter == null) {
            // There is no column list, so the leading null and the 47 values must match the
            // table's column order exactly. Adding, removing or reordering a column means changing
            // both insert arrays. The empty strings here are the values the readers turn into 0.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee()
                            , deviceInfoBean.getEp()
                            , deviceInfoBean.getDeviceType()
                            , deviceInfoBean.getName()
                            , String.valueOf(deviceInfoBean.isLinkStatus())
                            , deviceInfoBean.getIasZone()
                            , ""
                            , ""
                            , ""
                            , ""
                            , 0
                            , ""
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , 0
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , 0
                            , 0
                    });
        }else {
            // Mode, fanMode and the three temperatures are written as text via String.valueOf so
            // the readers can parse them back with Integer.valueOf. Columns this bean does not
            // cover get the same "" and 0 defaults as the branch above.
            database.execSQL("insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{deviceInfoBean.getIeee()
                            , deviceInfoBean.getEp()
                            , deviceInfoBean.getDeviceType()
                            , deviceInfoBean.getName()
                            , String.valueOf(deviceInfoBean.isLinkStatus())
                            , deviceInfoBean.getIasZone()
                            , String.valueOf(parameter.getMode())
                            , ""
                            , String.valueOf(parameter.getFanMode())
                            , ""
                            , parameter.getHoldDuration()
                            , String.valueOf(parameter.getLocalTemp())
                            , String.valueOf(parameter.getHeatTemper())
                            , String.valueOf(parameter.getCoolTemper())
                            , parameter.getHumidity()
                            , parameter.getDisplayMode()
                            , 0
                            , 0
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , ""
                            , ""
                            , 0
                            , 0
                            , 0
                            , ""
                            , 0
                            , 0
                            , 0
                            , 0
                            , parameter.getRunning()
                            , parameter.getRunningMode()
                            , parameter.getOccupancy()
                            , parameter.getHold()
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , ""
                            , 0
                            , 0
                    });
        }

        // The transaction is committed only because setTransactionSuccessful comes before
        // endTransaction. Without it, endTransaction rolls the insert back.
        database.setTransactionSuccessful();
        database.endTransaction();
        isSaveSucc = true;
        return isSaveSucc;
    }

    /**
     * Deletes only when the bean carries a Pct503ParameterBean. A null parameter fails instanceof
     * and returns false. The bean itself must not be null.
     */
    public boolean deleteDevice2(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean.getDeviceParameter() instanceof Pct503ParameterBean) {
            // Returns true even when no row matched.
            database.delete("info_all", "ieee = ? and ep = ?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
            return true;
        }
        return false;
    }

    /**
     * Writes only name, linkStatus and parameter fields that differ from their markers.
     * deviceType, iasZone and refresh are never changed here. Returns true when zero rows match.
     * Only an exception from update returns false.
     */
    public boolean updateDevice2(DeviceInfoBean deviceInfoBean) {
        Pct503ParameterBean parameter = (Pct503ParameterBean) deviceInfoBean.getDeviceParameter();
        ContentValues values = new ContentValues();
        // Name and linkStatus are always overwritten, even when the parameter is null.
        values.put("name", deviceInfoBean.getName());
        values.put("linkStatus", String.valueOf(deviceInfoBean.isLinkStatus()));
        if (parameter != null) {
            // Fields still holding their "unset" marker values are left unchanged
            if (parameter.getLocalTemp() != 0xffff8000)
                values.put("currentTemper", String.valueOf(parameter.getLocalTemp()));
            // As an int literal, 0xffffffff is -1, so a humidity of -1 is never stored.
            if (parameter.getHumidity() != 0xffffffff)
                values.put("humidity", parameter.getHumidity());
            // As an int literal, 0xffff8000 is -32768, so a temperature of exactly -32768 is
            // skipped.
            if (parameter.getHeatTemper() != 0xffff8000)
                values.put("heatTemper", String.valueOf(parameter.getHeatTemper()));
            if (parameter.getCoolTemper() != 0xffff8000)
                values.put("coolTemper", String.valueOf(parameter.getCoolTemper()));
            // 0xff is 255. Mode, fanMode, runningMode, occupancy, hold and displayMode share this
            // marker, so 255 can never be saved for any of them.
            if (parameter.getMode() != 0xff)
                values.put("mode", String.valueOf(parameter.getMode()));
            if (parameter.getFanMode() != 0xff)
                values.put("fanMode", String.valueOf(parameter.getFanMode()));
            // running uses its own marker, 0x8f00 (36608), not 0xff.
            if (parameter.getRunning() != 0x8f00)
                values.put("running", parameter.getRunning());
            if (parameter.getRunningMode() != 0xff)
                values.put("runningMode", parameter.getRunningMode());
            if (parameter.getOccupancy() != 0xff)
                values.put("occupancy", parameter.getOccupancy());
            if (parameter.getHold() != 0xff)
                values.put("hold", parameter.getHold());
            // holdDuration's marker is 0xfffe (65534), so a duration of 65534 is not stored.
            if (parameter.getHoldDuration() != 0xfffe)
                values.put("holdDuration", parameter.getHoldDuration());
            if (parameter.getDisplayMode() != 0xff)
                values.put("displayMode", parameter.getDisplayMode());
        }
        try {
            // The where clause matches the ieee and ep that findDevice2 and saveDevice2 use, so
            // every row sharing that pair is updated.
            database.update("info_all", values, "ieee = ? and ep=?", new String[]{deviceInfoBean.getIeee(), String.valueOf(deviceInfoBean.getEp())});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same mapping and rules as queryDevice: null when no row matches, last row wins when several
     * match.
     */
    public DeviceInfoBean findDevice2(String ieee, int ep) {
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[]{ieee, "" + ep} );
        DeviceInfoBean info = null;
        while (cursor.moveToNext()){
            info = new DeviceInfoBean();
            Pct503ParameterBean parameter = new Pct503ParameterBean();
            info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            parameter.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")){
                parameter.setLocalTemp(0);
            }else {
                parameter.setLocalTemp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")){
                parameter.setHeatTemper(0);
            }else {
                parameter.setHeatTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")){
                parameter.setCoolTemper(0);
            }else {
                parameter.setCoolTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("mode")).equals("")){
                parameter.setMode(0);
            }else {
                parameter.setMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mode"))));
            }
            if (cursor.getString(cursor.getColumnIndex("fanMode")).equals("")){
                parameter.setFanMode(0);
            }else {
                parameter.setFanMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fanMode"))));
            }
            parameter.setRunning(cursor.getInt(cursor.getColumnIndex("running")));
            parameter.setRunningMode(cursor.getInt(cursor.getColumnIndex("runningMode")));
            parameter.setOccupancy(cursor.getInt(cursor.getColumnIndex("occupancy")));
            parameter.setHold(cursor.getInt(cursor.getColumnIndex("hold")));
            parameter.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            parameter.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
            parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            info.setDeviceParameter(parameter);
        }
        cursor.close();
        return info;
    }

    /**
     * 0xc202 is 49922, the only type saveDevice2 inserts. Returns an empty list, not null, when
     * database is null or nothing matches.
     */
    public List<DeviceInfoBean> listDevicesOfType49922(){
        List<DeviceInfoBean> devices = new ArrayList<>();
        if (database == null)
            return devices;
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=?  ", new String[]{String.valueOf(0xc202)} );
        while (cursor.moveToNext()) {
            DeviceInfoBean info = new DeviceInfoBean();
            Pct503ParameterBean parameter = new Pct503ParameterBean();
            int deviceType = cursor.getInt(cursor.getColumnIndex("deviceType"));
            // Rows are checked again after the query, so only rows whose deviceType reads back as
            // the int 0xc202 are added.
            if (deviceType != 0xc202) {
                continue;
            }
            info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));
            parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            parameter.setHumidity(cursor.getInt(cursor.getColumnIndex("humidity")));
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")){
                parameter.setLocalTemp(0);
            }else {
                parameter.setLocalTemp(Integer.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")){
                parameter.setHeatTemper(0);
            }else {
                parameter.setHeatTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")){
                parameter.setCoolTemper(0);
            }else {
                parameter.setCoolTemper(Integer.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("mode")).equals("")){
                parameter.setMode(0);
            }else {
                parameter.setMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mode"))));
            }
            if (cursor.getString(cursor.getColumnIndex("fanMode")).equals("")){
                parameter.setFanMode(0);
            }else {
                parameter.setFanMode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("fanMode"))));
            }
            parameter.setRunning(cursor.getInt(cursor.getColumnIndex("running")));
            parameter.setRunningMode(cursor.getInt(cursor.getColumnIndex("runningMode")));
            parameter.setOccupancy(cursor.getInt(cursor.getColumnIndex("occupancy")));
            parameter.setHold(cursor.getInt(cursor.getColumnIndex("hold")));
            parameter.setHoldDuration(cursor.getInt(cursor.getColumnIndex("holdDuration")));
            parameter.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
            parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            info.setDeviceParameter(parameter);
            devices.add(info);
        }
        cursor.close();
        return devices;
    }
}
