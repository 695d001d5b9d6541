package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.entity.z_SmartPlugBean;
import owon.sdk.entity.z_SmartPlugBean_CT;

/**
 * Reads and writes device rows in the info_all table, which are keyed by ieee together with ep.
 * Only the two list methods handle a null database; every other method needs it set.
 */
public class DeviceInfoDao {
    private SQLiteDatabase database;
    private AtomicInteger sequence = new AtomicInteger();

    public DeviceInfoBean findLightDevice(String ieee, int ep) {
        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        z_SmartLightBean device_parameter = null;
        DeviceInfoBean device_info = null;
        // The last matching row wins, and null means no row. Power fields are not read for lights.
        while (cursor.moveToNext()) {

            device_info = new DeviceInfoBean();
            device_parameter = new z_SmartLightBean();

            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            device_parameter.setBrightness(cursor.getInt(cursor.getColumnIndex("brightness")));
            device_parameter.setColortemp(cursor.getInt(cursor.getColumnIndex("colortemp")));

            device_info.setDeviceParameter(device_parameter);

        }
        cursor.close();
        return device_info;

    }

    public List<DeviceInfoBean> listLightDevices() {
        List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
        if (database == null) {
            return list;
        }
        // Type codes go in as strings and are compared with the deviceType column. Only types 256,
        // 257, 258 and 544 are listed as lights.
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? or deviceType=? or deviceType=? or deviceType=? ",
                new String[]{ String.valueOf(256), String.valueOf(257), String.valueOf(258), String.valueOf(544) });
        while (cursor.moveToNext()) {
            DeviceInfoBean device_info = new DeviceInfoBean();
            z_SmartLightBean device_parameter = new z_SmartLightBean();
            // Repeats the query filter, so any row outside the four light types is skipped.
            if (!(cursor.getInt(cursor.getColumnIndex("deviceType"))== 256
                ||cursor.getInt(cursor.getColumnIndex("deviceType"))== 257
                    ||cursor.getInt(cursor.getColumnIndex("deviceType"))== 258
                    ||cursor.getInt(cursor.getColumnIndex("deviceType"))== 544)) {
                continue;
            }

            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            // profileId is read only here, and findLightDevice leaves it unset.
            device_info.setProfileid(cursor.getInt(cursor.getColumnIndex("profileId")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            device_parameter.setBrightness(cursor.getInt(cursor.getColumnIndex("brightness")));
            device_parameter.setColortemp(cursor.getInt(cursor.getColumnIndex("colortemp")));

            device_info.setDeviceParameter(device_parameter);
            list.add(device_info);
        }
        cursor.close();
        return list;
    }

    // 智能插座 数据库操作
    public boolean saveDevice4(DeviceInfoBean device) {
        // A row already stored for this ieee and ep is updated rather than inserted, so one ieee
        // and ep pair gets at most one row from this method. The method returns true on both
        // paths.
        DeviceInfoBean Clouddevice = findPlug(device.getIeee(),device.getEp());
        String switchgearBuf = null;
        if (Clouddevice!=null){
            updatePlug(device);
        }else{
            database.beginTransaction();
            // The parameter must be null or a z_SmartPlugBean, or this cast throws
            // ClassCastException.
            z_SmartPlugBean parameter = (z_SmartPlugBean)device.getDeviceParameter();
            //如果在线就保存现在值，否则保存已存的值
            if (device.isLinkStatus()){
                if (parameter!= null){
                    switchgearBuf = parameter.getSwitchgear();
                }
            }else{
                if (findPlug(device.getIeee(),device.getEp())!=null){
                    if (((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear()!=null){
                        switchgearBuf = ((z_SmartPlugBean) device.getDeviceParameter()).getSwitchgear();
                    }
                }
            }
            if (parameter == null) {

                // The array has 47 entries after the leading null and binds by position, so its
                // order and count must match the placeholders and the column order of info_all.
                // Here power is the 19th entry, switchgear the 25th, switchgearBuf the 26th and
                // sumPower the 30th.
                String sql = "insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // With no parameter object the row is stored as online ("true") whatever
                // isLinkStatus says, and power and sumPower get "" so that readers turn them into
                // 0.0.
                database.execSQL(sql, new Object[]{device.getIeee(),
                        device.getEp(), device.getDeviceType(), device.getName(), "true", device.getIasZone(),
                        "", "", "", "", 0,
                        "", "", "", 0, 0, 0, 0,
                        "", "", 0, 0, 0, 0,
                        "", "", 0, 0, 0,
                        "", 0, 0, 0, 0,
                        0, 0, 0, 0,
                        "","","","","","","",0,0});

            } else {
                String sql = "insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // power and sumPower are stored as text from String.valueOf(double). For example
                // 12.5 is stored as "12.5", and findPlug reads it back with Double.valueOf.
                database.execSQL(sql, new Object[]{device.getIeee(),
                        device.getEp(), device.getDeviceType(), device.getName(), String.valueOf(device.isLinkStatus()), device.getIasZone(),
                        "", "", "", "", 0,
                        "", "", "", 0, 0, 0, 0,
                        String.valueOf(parameter.getPower()), "", 0, 0, 0, 0,
                        parameter.getSwitchgear(), switchgearBuf, 0, 0, 0,
                        String.valueOf(parameter.getSumPower()), 0, 0, 0, 0,
                        0, 0, 0, 0,
                        "","","","","","","",0,0});

            }
            // The insert is committed only because success is marked before endTransaction.
            // Without this call endTransaction rolls the insert back.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return true;

    }

    //  删除插座
    public boolean deletePlug(DeviceInfoBean mDeviceInfoBean) {
        // Deletes only when the parameter is a plug and then removes every row for that ieee and
        // ep. Otherwise it returns false and deletes nothing.
        if (mDeviceInfoBean.getDeviceParameter() instanceof z_SmartPlugBean) {
            database.delete("info_all", "ieee = ? and ep=?",
                    new String[]{mDeviceInfoBean.getIeee(),String.valueOf(mDeviceInfoBean.getEp())});
            return true;
        } else {
            return false;
        }

    }

    // update smartPlug
    public boolean updatePlug(DeviceInfoBean mDeviceInfoBean) {
        // This branch writes switchgear and switchgearBuf from the same value whether the device
        // is online or not.
        if (mDeviceInfoBean.getDeviceParameter() instanceof z_SmartPlugBean) {
            z_SmartPlugBean mSmartPlugBean = (z_SmartPlugBean) mDeviceInfoBean.getDeviceParameter();
            ContentValues cv = new ContentValues();
            String  switchgearBuf = null;
            if (mDeviceInfoBean.isLinkStatus()){
                switchgearBuf = mSmartPlugBean.getSwitchgear();
            }else{
                switchgearBuf = ((z_SmartPlugBean) mDeviceInfoBean.getDeviceParameter()).getSwitchgear();
            }
            cv.put("name", mDeviceInfoBean.getName());
            cv.put("linkStatus", String.valueOf(mDeviceInfoBean.isLinkStatus()));
            cv.put("switchgear", mSmartPlugBean.getSwitchgear());
            cv.put("power", String.valueOf(mSmartPlugBean.getPower()));
            cv.put("switchgearBuf",switchgearBuf);
            cv.put("sumPower", String.valueOf(mSmartPlugBean.getSumPower()));


            database.update("info_all", cv, "ieee = ? AND ep = ?",
                    new String[]{mDeviceInfoBean.getIeee(), "" + mDeviceInfoBean.getEp()});
            return true;
        } else {

            // For a parameter that is not a plug, only linkStatus and name change. This needs a
            // non-null ieee and otherwise returns false with nothing written.
            if (mDeviceInfoBean.getIeee()!=null){
                ContentValues cv = new ContentValues();
                cv.put("linkStatus", String.valueOf(mDeviceInfoBean.isLinkStatus()));
                cv.put("name",mDeviceInfoBean.getName());
                database.update("info_all", cv, "ieee = ? AND ep = ?",
                        new String[]{mDeviceInfoBean.getIeee(), "" + mDeviceInfoBean.getEp()});
                return true;
            }
            return false;
        }
    }

    /**
     * 获取保存在本地的插座开关状态
     **/
    public String getSwitchgearBuf(String ieee) {
        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=?", new String[]{ieee});
        String switchgearBuf = null;
        while (cursor.moveToNext()) {
            switchgearBuf = cursor.getString(cursor.getColumnIndex("switchgearBuf"));
        }
        cursor.close();
        return switchgearBuf;
    }


    public DeviceInfoBean findPlug(String ieee,int ep) {
        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        z_SmartPlugBean device_parameter = null;
        DeviceInfoBean device_info = null;
        // When several rows match, each pass overwrites the result and the last row wins. When
        // none match, the method returns null.
        while (cursor.moveToNext()) {

            device_info = new DeviceInfoBean();
            device_parameter = new z_SmartPlugBean();
            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            // linkStatus is stored as text. Boolean.valueOf gives true only for "true" in any
            // case, so null or other text reads as offline.
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            // The power text must not be null, or equals throws. An empty string means 0.0, and
            // any other text must parse as a double.
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")) {
                device_parameter.setPower(0.0);
            } else {
                device_parameter.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
            }
            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")) {
                device_parameter.setSumPower(0.0);
            } else {
                device_parameter.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
            }

            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            device_info.setDeviceParameter(device_parameter);

        }
        cursor.close();
        return device_info;
    }

    /**
     * 根据ieee查找功率
     */
    public double queryPower2(String ieee,int ep) {
        // Returns 0 when no row matches or when the stored text is empty. The last matching row
        // wins.
        double power = 0;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")) {
                power = 0;
            } else {
                power = Double.valueOf(cursor.getString(cursor.getColumnIndex("power")));
            }

        }
        cursor.close();
        return power;
    }

    /**
     * 根据ieee查找总功率
     */
    public double querySumPower2(String ieee,int ep) {
        // Returns 0 when no row matches or when the stored text is empty. The last matching row
        // wins.
        double sumPower = 0;
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")) {
                sumPower = 0;
            } else {
                sumPower = Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower")));
            }
        }
        cursor.close();
        return sumPower;

    }


    /**
     * 根据ieee查找开关的状态
     */
    public String querySwitchgear2(String ieee,int ep) {
        // Returns null when no row matches.
        String switchgear = null;
        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        while (cursor.moveToNext()) {
            switchgear = cursor.getString(cursor.getColumnIndex("switchgear"));
        }
        cursor.close();
        return switchgear;
    }



    public List<DeviceInfoBean> listPlugs() {
        List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
        if (database == null) {
            return list;
        }
        // Only rows with deviceType 9 are listed as plugs. The check in the loop repeats this
        // filter.
        Cursor cursor = database.rawQuery("select * from info_all where deviceType=? ",
                new String[]{String.valueOf(9)});
        while (cursor.moveToNext()) {
            DeviceInfoBean device_info = new DeviceInfoBean();
            z_SmartPlugBean device_parameter = new z_SmartPlugBean();
            if (cursor.getInt(cursor.getColumnIndex("deviceType")) != 9) {
                continue;
            }

            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            // An empty power or sumPower string becomes 0.0, the same as in findPlug.
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")) {
                device_parameter.setPower(0.0);
            } else {
                device_parameter.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
            }

            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")) {
                device_parameter.setSumPower(0.0);
            } else {
                device_parameter.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
            }

            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));

            device_info.setDeviceParameter(device_parameter);
            list.add(device_info);
        }

        cursor.close();
        return list;
    }

    // 智能CT 数据库操作
    public boolean saveCtDevice(DeviceInfoBean device) {
        // The parameter must be null or a z_SmartPlugBean_CT, or the cast below throws. An
        // existing row is updated and the method always returns true.
        DeviceInfoBean Clouddevice = findCtDevice(device.getIeee(),device.getEp());
        String switchgearBuf = null;
        if (Clouddevice!=null){
            updateCtDevice(device);
        }else{
            database.beginTransaction();
            // switchgearBuf is set only when the device is online and has a parameter. In every
            // other case it is inserted as null.
            z_SmartPlugBean_CT parameter = (z_SmartPlugBean_CT)device.getDeviceParameter();
            if (device.isLinkStatus()){
                if (parameter!= null){
                    switchgearBuf = parameter.getSwitchgear();
                }
            }
            if (parameter == null) {

                String sql = "insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                database.execSQL(sql, new Object[]{device.getIeee(),
                        device.getEp(), device.getDeviceType(), device.getName(), "true", device.getIasZone(),
                        "", "", "", "", 0,
                        "", "", "", 0, 0, 0, 0,
                        "", "", 0, 0, 0, 0,
                        "", "", 0, 0, 0,
                        "", 0, 0, 0, 0,
                        0, 0, 0, 0,
                        "","","","","","","",0,0});

            } else {
                String sql = "insert into info_all values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                database.execSQL(sql, new Object[]{device.getIeee(),
                        device.getEp(), device.getDeviceType(), device.getName(), String.valueOf(device.isLinkStatus()), device.getIasZone(),
                        "", "", "", "", 0,
                        "", "", "", 0, 0, 0, 0,
                        String.valueOf(parameter.getPower()), "", 0, 0, 0, 0,
                        parameter.getSwitchgear(), switchgearBuf, 0, 0, 0,
                        String.valueOf(parameter.getSumPower()), 0, 0, 0, 0,
                        0, 0, 0, 0,
                        "","","","","","","",0,0});

            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return true;

    }

    public boolean deleteCtDevice(DeviceInfoBean mDeviceInfoBean){
        // Deletes only when the parameter is a CT bean. Any other type returns false and leaves
        // the table as it is.
        if (mDeviceInfoBean.getDeviceParameter() instanceof z_SmartPlugBean_CT) {
            database.delete("info_all", "ieee = ? and ep =?",
                    new String[]{mDeviceInfoBean.getIeee(),String.valueOf(mDeviceInfoBean.getEp())});
            return true;
        } else {
            return false;
        }
    }

    public boolean updateCtDevice(DeviceInfoBean device) {
        // Unlike updatePlug, this leaves switchgear and switchgearBuf as they are and writes only
        // name, linkStatus, power and sumPower.
        if (device.getDeviceParameter() instanceof z_SmartPlugBean_CT) {
            z_SmartPlugBean_CT mSmartCtBean = (z_SmartPlugBean_CT) device.getDeviceParameter();
            ContentValues cv = new ContentValues();
            cv.put("name", device.getName());

            cv.put("linkStatus", String.valueOf(device.isLinkStatus()));
            cv.put("power", String.valueOf(mSmartCtBean.getPower()));
            cv.put("sumPower", String.valueOf(mSmartCtBean.getSumPower()));
            database.update("info_all", cv, "ieee = ? and ep=?",
                    new String[]{device.getIeee(), "" + device.getEp()});
            return true;
        } else {
            if (device.getIeee()!=null){
                ContentValues cv = new ContentValues();
                cv.put("linkStatus", String.valueOf(device.isLinkStatus()));
                cv.put("name",device.getName());
                database.update("info_all", cv, "ieee = ? and ep=?",
                        new String[]{device.getIeee(), "" + device.getEp()});
                return true;
            }
            return false;

        }
    }

    public DeviceInfoBean findCtDevice(String ieee,int ep) {

        Cursor cursor = null;
        cursor = database.rawQuery("select * from info_all where ieee=? and ep=? ",
                new String[]{ieee,"" + ep});
        z_SmartPlugBean_CT device_parameter = null;
        DeviceInfoBean device_info = null;
        while (cursor.moveToNext()) {

            device_info = new DeviceInfoBean();
            device_parameter = new z_SmartPlugBean_CT();
            device_info.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_info.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            device_info.setName(cursor.getString(cursor.getColumnIndex("name")));
            device_info.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_info.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            device_info.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));


            device_parameter.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            device_parameter.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            device_parameter.setSwitchgear(cursor.getString(cursor.getColumnIndex("switchgear")));
            // An empty string reads as 0.0, and the text must not be null.
            if (cursor.getString(cursor.getColumnIndex("power")).equals("")) {
                device_parameter.setPower(0.0);
            } else {
                device_parameter.setPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("power"))));
            }
            if (cursor.getString(cursor.getColumnIndex("sumPower")).equals("")) {
                device_parameter.setSumPower(0.0);
            } else {
                device_parameter.setSumPower(Double.valueOf(cursor.getString(cursor.getColumnIndex("sumPower"))));
            }
            device_parameter.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            device_info.setDeviceParameter(device_parameter);

        }
        cursor.close();
        return device_info;
    }

}
