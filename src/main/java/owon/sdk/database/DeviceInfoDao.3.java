package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.Wa201ParameterBean;
import owon.sdk.entity.z_SmartLightBean;

/**
 * WA201 thermostat rows and smart-light rows share the table info_all and are addressed by the
 * pair ieee and ep. Methods that delete or update by that pair touch every row with it, regardless
 * of device type.
 */
public class DeviceInfoDao {

    private static DeviceInfoDao instance;

    /**
     * Only listWa201Devices checks this for null; every other method uses it directly, so it must
     * be set before they are called.
     */
    private SQLiteDatabase database;

    private AtomicInteger counter = new AtomicInteger();

    /**
     * 添加恒温控制器设备 WA201.
     * 如果存在则进行更新
     */
    public boolean saveDevice3(DeviceInfoBean device) {
        if (device == null) {
            return false;
        }

        // WA201 device type
        if (device.getDeviceType() != 49665) {
            return false;
        }

        // An existing row is updated instead of inserted. This path returns true whatever
        // updateWa201Device reports.
        DeviceInfoBean findDevice3 = findDevice3(device.getIeee(), device.getEp());
        if (findDevice3 != null) {
            updateWa201Device(device);
            return true;
        }

        database.beginTransaction();
        // The parameter must be a Wa201ParameterBean or null, since any other type fails this
        // cast.
        Wa201ParameterBean deviceParameter = (Wa201ParameterBean) device.getDeviceParameter();
        if (deviceParameter == null) {
            // Values bind by position: 47 placeholders follow the leading null, so this array must
            // hold exactly 47 entries in the table's column order. Adding or moving a column means
            // changing every insert in this class the same way. Without a parameter, link status
            // is always stored as "true", and the temperature columns get "" rather than a number.
            database.execSQL("insert into info_all values(null," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?)",
                    new Object[]{
                            device.getIeee(),
                            device.getEp(),
                            device.getDeviceType(),
                            device.getName(),
                            "true",
                            device.getIasZone(),
                            "", "", "", "",
                            0,
                            "", "", "",
                            0,
                            0,
                            255,
                            0,
                            "",
                            "",
                            0,
                            0,
                            0,
                            0,
                            "",
                            "",
                            0, 0, 0,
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
                            0, 0
                    });
        } else {
            int group1;
            int group2;
            int group3;
            int group4;

            // Group flags are stored as integers 1 or 0, which is the only encoding the readers
            // turn back into booleans.
            if (deviceParameter.isGroup1isStudy()) {
                group1 = 1;
            } else {
                group1 = 0;
            }

            if (deviceParameter.isGroup2isStudy()) {
                group2 = 1;
            } else {
                group2 = 0;
            }
            if (deviceParameter.isGroup3isStudy()) {
                group3 = 1;
            } else {
                group3 = 0;
            }
            if (deviceParameter.isGroup4isStudy()) {
                group4 = 1;
            } else {
                group4 = 0;
            }

            // Same 47-slot layout as the insert above. Here the 8th value is the mode, the 12th to
            // 14th are current, heat and cool temperature, the 17th to 20th are status, pair code,
            // power and swing, and the 21st to 24th are the four group flags. findDevice3 and
            // listWa201Devices read these by column name, so a slot shift here gives wrong values
            // on read with no error.
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]{
                            device.getIeee(),
                            device.getEp(),
                            device.getDeviceType(),
                            device.getName(),
                            device.isLinkStatus() + "",
                            device.getIasZone(),
                            "", deviceParameter.getSystem(), "", "",
                            0,
                            deviceParameter.getCurrentTemper() + "",
                            deviceParameter.getHeatTemper() + "",
                            deviceParameter.getCoolTemper() + "",
                            0,
                            0,
                            deviceParameter.getStatus(),
                            deviceParameter.getPairCode(),
                            deviceParameter.getPower(),
                            deviceParameter.getSwing(),
                            group1,
                            group2,
                            group3,
                            group4,
                            "",
                            "",
                            0, 0, 0,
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
                            0, 0
                    });
        }

        database.setTransactionSuccessful();
        database.endTransaction();

        return true;
    }

    /**
     * Removes the row only when the bean carries a Wa201ParameterBean; otherwise nothing is
     * deleted and false is returned.
     */
    public boolean removeWa201Device(DeviceInfoBean device) {
        if (device.getDeviceParameter() instanceof Wa201ParameterBean) {
            database.delete("info_all", "ieee = ? and ep=?",
                    new String[]{device.getIeee(), String.valueOf(device.getEp())});
            return true;
        } else {
            return false;
        }
    }

    /**
     * Name and link status are always written. The parameter columns are written only when the
     * parameter is a Wa201ParameterBean. For other parameter types with a non-null ieee, only name
     * and link status change. Returns false only when the update throws; it returns true even when
     * no row matched or nothing was written.
     */
    public boolean updateWa201Device(DeviceInfoBean device) {
        if (device.getDeviceParameter() instanceof Wa201ParameterBean) {
            Wa201ParameterBean deviceParameter = (Wa201ParameterBean) device.getDeviceParameter();
            ContentValues values = new ContentValues();

            values.put("linkStatus", device.isLinkStatus() + "");   //联动状态
            values.put("name", device.getName());   //名称

            if (deviceParameter != null) {
                int group1;
                int group2;
                if (deviceParameter.isGroup1isStudy()) {
                    group1 = 1;
                } else {
                    group1 = 0;
                }
                if (deviceParameter.isGroup2isStudy()) {
                    group2 = 1;
                } else {
                    group2 = 0;
                }
                int group3;
                int group4;
                if (deviceParameter.isGroup3isStudy()) {
                    group3 = 1;
                } else {
                    group3 = 0;
                }
                if (deviceParameter.isGroup4isStudy()) {
                    group4 = 1;
                } else {
                    group4 = 0;
                }

                values.put("status", deviceParameter.getStatus());
                // Temperatures are stored as text via string concatenation, e.g. 21.5 becomes
                // "21.5", so the readers can parse them back with Double.valueOf.
                values.put("currentTemper", deviceParameter.getCurrentTemper() + "");            //当前温度
                values.put("heatTemper", deviceParameter.getHeatTemper() + "");            //制热期望温度
                values.put("coolTemper", deviceParameter.getCoolTemper() + "");            //制冷期望温度
                values.put("system", deviceParameter.getSystem());                //模式
                values.put("power", deviceParameter.getPower());
                values.put("swing", deviceParameter.getSwing());
                values.put("pairCode", deviceParameter.getPairCode());

                values.put("group1isStudy", group1);         //学习状态
                values.put("group2isStudy", group2);
                values.put("group3isStudy", group3);
                values.put("group4isStudy", group4);
            }
            try {
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{device.getIeee(), String.valueOf(device.getEp())});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (device.getIeee() != null) {//不是该类设备的参数，但是可能名字或者联动状态改变

            ContentValues values = new ContentValues();
            values.put("linkStatus", device.isLinkStatus() + "");   //联动状态
            values.put("name", device.getName());   //名称
            try {
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{device.getIeee(), String.valueOf(device.getEp())});
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }


        return true;
    }

    /**
     * Writes only temperatures, mode, power and swing, leaving name, status, pair code and group
     * flags as they are. An exception from the update is logged and true is still returned; false
     * only means the parameter is not a Wa201ParameterBean.
     */
    public boolean updateWa201State(DeviceInfoBean device) {
        if (device.getDeviceParameter() instanceof Wa201ParameterBean) {
            Wa201ParameterBean deviceParameter = (Wa201ParameterBean) device.getDeviceParameter();
            ContentValues values = new ContentValues();


            values.put("currentTemper", deviceParameter.getCurrentTemper() + "");            //当前温度
            values.put("heatTemper", deviceParameter.getHeatTemper() + "");            //制热期望温度
            values.put("coolTemper", deviceParameter.getCoolTemper() + "");            //制冷期望温度
            values.put("system", deviceParameter.getSystem());                //模式
            values.put("power", deviceParameter.getPower());
            values.put("swing", deviceParameter.getSwing());
            try {
                database.update("info_all", values, "ieee = ? and ep=?", new String[]{device.getIeee(), String.valueOf(device.getEp())});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return false;
        }

        return true;
    }

    public DeviceInfoBean findDevice3(String ieee, int ep) {
        Cursor cursor = database.rawQuery("select * from info_all where ieee=? and ep=?", new String[]{ieee, ep + ""});
        DeviceInfoBean bean = null;
        // Every row matching ieee and ep is read, but only the last one is returned. No match
        // returns null, which saveDevice3 treats as "insert". The lookup ignores deviceType, so a
        // row of any type with the same ieee and ep counts as existing.
        while (cursor.moveToNext()) {
            bean = new DeviceInfoBean();
            Wa201ParameterBean params = new Wa201ParameterBean();

            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            // linkStatus is stored as the text "true" or "false". Boolean.valueOf gives true only
            // for "true" (any case); null or any other text reads as false.
            bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));

            // Rows inserted without a parameter hold "" in the temperature columns, and
            // Double.valueOf("") would throw. Empty therefore maps to 0.0. Any other text must
            // parse as a double; for example, "21.5" becomes 21.5.
            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")) {
                params.setCoolTemper(0.0);
            } else {
                params.setCoolTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")) {
                params.setHeatTemper(0.0);
            } else {
                params.setHeatTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")) {
                params.setCurrentTemper(0.0);
            } else {
                params.setCurrentTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }

            params.setSystem(cursor.getString(cursor.getColumnIndex("system")));
            params.setPower(cursor.getString(cursor.getColumnIndex("power")));
            params.setSwing(cursor.getString(cursor.getColumnIndex("swing")));

            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setPairCode(cursor.getInt(cursor.getColumnIndex("pairCode")));

            int group1 = cursor.getInt(cursor.getColumnIndex("group1isStudy"));
            int group2 = cursor.getInt(cursor.getColumnIndex("group2isStudy"));
            int group3 = cursor.getInt(cursor.getColumnIndex("group3isStudy"));
            int group4 = cursor.getInt(cursor.getColumnIndex("group4isStudy"));

            // Only 0 and 1 are mapped. Any other stored value leaves the flag at whatever
            // Wa201ParameterBean starts with.
            if (group1 == 0) {
                params.setGroup1isStudy(false);
            } else if (group1 == 1) {
                params.setGroup1isStudy(true);
            }
            if (group2 == 0) {
                params.setGroup2isStudy(false);
            } else if (group2 == 1) {
                params.setGroup2isStudy(true);
            }
            if (group3 == 0) {
                params.setGroup3isStudy(false);
            } else if (group3 == 1) {
                params.setGroup3isStudy(true);
            }
            if (group4 == 0) {
                params.setGroup4isStudy(false);
            } else if (group4 == 1) {
                params.setGroup4isStudy(true);
            }
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            bean.setDeviceParameter(params);
        }
        cursor.close();
        return bean;
    }

    public List<DeviceInfoBean> listWa201Devices() {
        List<DeviceInfoBean> list = new ArrayList<DeviceInfoBean>();
        // With no database an empty list is returned rather than throwing.
        if (database == null) {
            return list;
        }
        Cursor cursor =
                database.rawQuery("select * from info_all where deviceType=?",
                        new String[]{String.valueOf(49665)});
        DeviceInfoBean bean = null;
        while (cursor.moveToNext()) {
            bean = new DeviceInfoBean();
            Wa201ParameterBean params = new Wa201ParameterBean();

            int tempType = cursor.getInt(cursor.getColumnIndex("deviceType"));
            // Rows whose stored type does not read back as 49665 are skipped without being added.
            if (tempType != 49665) {
                continue;
            }

            bean.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));
            bean.setDeviceType(cursor.getInt(cursor.getColumnIndex("deviceType")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            bean.setLinkStatus(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("linkStatus"))));
            bean.setIasZone(cursor.getInt(cursor.getColumnIndex("iasZone")));

            params.setEp(cursor.getInt(cursor.getColumnIndex("ep")));
            params.setIeee(cursor.getString(cursor.getColumnIndex("ieee")));

            if (cursor.getString(cursor.getColumnIndex("coolTemper")).equals("")) {
                params.setCoolTemper(0.0);
            } else {
                params.setCoolTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("coolTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("heatTemper")).equals("")) {
                params.setHeatTemper(0.0);
            } else {
                params.setHeatTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("heatTemper"))));
            }
            if (cursor.getString(cursor.getColumnIndex("currentTemper")).equals("")) {
                params.setCurrentTemper(0.0);
            } else {
                params.setCurrentTemper(Double.valueOf(cursor.getString(cursor.getColumnIndex("currentTemper"))));
            }

            params.setSystem(cursor.getString(cursor.getColumnIndex("system")));
            params.setPower(cursor.getString(cursor.getColumnIndex("power")));
            params.setSwing(cursor.getString(cursor.getColumnIndex("swing")));

            params.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            params.setPairCode(cursor.getInt(cursor.getColumnIndex("pairCode")));

            int group1 = cursor.getInt(cursor.getColumnIndex("group1isStudy"));
            int group2 = cursor.getInt(cursor.getColumnIndex("group2isStudy"));
            int group3 = cursor.getInt(cursor.getColumnIndex("group3isStudy"));
            int group4 = cursor.getInt(cursor.getColumnIndex("group4isStudy"));

            if (group1 == 0) {
                params.setGroup1isStudy(false);
            } else if (group1 == 1) {
                params.setGroup1isStudy(true);
            }
            if (group2 == 0) {
                params.setGroup2isStudy(false);
            } else if (group2 == 1) {
                params.setGroup2isStudy(true);
            }
            if (group3 == 0) {
                params.setGroup3isStudy(false);
            } else if (group3 == 1) {
                params.setGroup3isStudy(true);
            }
            if (group4 == 0) {
                params.setGroup4isStudy(false);
            } else if (group4 == 1) {
                params.setGroup4isStudy(true);
            }
            params.setIsNew(cursor.getInt(cursor.getColumnIndex("refresh")));
            bean.setDeviceParameter(params);

            list.add(bean);
        }
        cursor.close();
        return list;
    }


    /**
     * 添加智能灯下设备
     */
    public boolean saveSmartLight(DeviceInfoBean lightDevice) {

        // 判断数据库里有没有 没有则新增 有则更新，更新需要保留原本的
        DeviceInfoBean device = findLightDevice(lightDevice.getIeee(), lightDevice.getEp());
        // An existing row is updated instead of inserted, and true is returned whatever the update
        // does.
        if (device != null) {
            updateSmartLightDevice(lightDevice);
            return true;
        }

        database.beginTransaction();
        // The parameter must be a z_SmartLightBean or null, since any other type fails this cast.
        z_SmartLightBean deviceParameter = (z_SmartLightBean) lightDevice.getDeviceParameter();
        String switchgear = null;
        // Brightness and colour temperature stay 0 and switchgear stays null unless the branch
        // below fills them from the parameter.
        int brightness = 0x00;
        int colorTemp = 0x00;
        if (lightDevice.isLinkStatus()) {
            if (deviceParameter != null) {
                switchgear = deviceParameter.getSwitchgear();
                // 当前亮度
                brightness = deviceParameter.getBrightness();
                // 色温
                colorTemp = deviceParameter.getColortemp();
            }
        } else {
            //  先查看有无原始数据
            if (findLightDevice(lightDevice.getIeee(), lightDevice.getEp()) != null && ((z_SmartLightBean) lightDevice.getDeviceParameter()).getSwitchgear() != null) {
                switchgear = ((z_SmartLightBean) lightDevice.getDeviceParameter()).getSwitchgear();
                // 当前亮度
                brightness = ((z_SmartLightBean) lightDevice.getDeviceParameter()).getBrightness();
                // 色温
                colorTemp = ((z_SmartLightBean) lightDevice.getDeviceParameter()).getColortemp();
            }
        }

        if (deviceParameter == null) {
            // No parameter: link status is stored as "true", the two switchgear slots (25th and
            // 26th) get "", and brightness and colour temperature keep their 0 defaults. The
            // profile id goes into the 29th slot in both inserts.
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]{
                            lightDevice.getIeee(),
                            lightDevice.getEp(),
                            lightDevice.getDeviceType(),
                            lightDevice.getName(),
                            "true",
                            lightDevice.getIasZone(),
                            "", "", "", "",
                            0,
                            "", "", "",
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
                            brightness,
                            colorTemp,
                            lightDevice.getProfileid(),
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
                            0, 0
                    });
        } else {
            // The 25th slot takes the parameter's switchgear directly. The 26th takes the local
            // switchgear, which is null when link status is false.
            database.execSQL("insert into info_all values(null," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?" +
                            ")",
                    new Object[]{
                            lightDevice.getIeee(),
                            lightDevice.getEp(),
                            lightDevice.getDeviceType(),
                            lightDevice.getName(),
                            lightDevice.isLinkStatus() + "",
                            lightDevice.getIasZone(),
                            "", "", "", "",
                            0,
                            "", "", "",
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
                            deviceParameter.getSwitchgear(),
                            switchgear,
                            brightness,
                            colorTemp,
                            lightDevice.getProfileid(),
                            "",
                            0, 0, 0, 0, 0, 0, 0, 0, "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0, 0
                    });
        }

        database.setTransactionSuccessful();
        database.endTransaction();

        return true;
    }

    /**
     * 移除智能灯下设备
     */
    public boolean removeSmartLightDevice(DeviceInfoBean lightDevice) {
        // Removes the row only when the bean carries a z_SmartLightBean.
        if (lightDevice.getDeviceParameter() instanceof z_SmartLightBean) {
            database.delete("info_all", "ieee = ? and ep=?",
                    new String[]{lightDevice.getIeee(), String.valueOf(lightDevice.getEp())});
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新智能灯下的设备
     */
    public boolean updateSmartLightDevice(DeviceInfoBean lightDevice) {
        // Only name, link status and switchgear are written here. Brightness and colour
        // temperature change only through setBrightness and setColortemp.
        if (lightDevice.getDeviceParameter() instanceof z_SmartLightBean) {
            z_SmartLightBean deviceParameter = ((z_SmartLightBean) lightDevice.getDeviceParameter());
            ContentValues values = new ContentValues();

            values.put("name", lightDevice.getName());   //名称
            values.put("linkStatus", lightDevice.isLinkStatus() + "");   //联动状态
            values.put("switchgear", deviceParameter.getSwitchgear());                 // 开关

            database.update("info_all", values, "ieee = ? and ep=?",
                    new String[]{lightDevice.getIeee(), lightDevice.getEp() + ""});

            return true;
        } else if (lightDevice.getIeee() != null) {
            //不是该类设备的参数，但是可能名字或者联动状态改变
            ContentValues values = new ContentValues();
            values.put("name", lightDevice.getName());
            values.put("linkStatus", lightDevice.isLinkStatus() + "");   //联动状态

            database.update("info_all", values, "ieee = ? and ep=?",
                    new String[]{lightDevice.getIeee(), lightDevice.getEp() + ""});
        }

        // False is returned both when ieee is null and after the name and link status update for a
        // non-light parameter. True means only that the light branch ran.
        return false;
    }

    /**
     * 单独保存亮度
     */
    public void setBrightness(String ieee, int ep, int brightness) {
        // Updates every row with this ieee and ep; if none exists, nothing is written and no row
        // is created.
        ContentValues values = new ContentValues();
        values.put("brightness", brightness);
        database.update("info_all", values, "ieee = ? and ep=?",
                new String[]{ieee, String.valueOf(ep)});
    }

    /**
     * 单独提交色温
     */
    public void setColortemp(String ieee, int ep, int colortemp) {
        // Same as setBrightness: no matching row means no change.
        ContentValues values = new ContentValues();
        values.put("colortemp", colortemp);
        database.update("info_all", values, "ieee = ? and ep=?",
                new String[]{ieee, String.valueOf(ep)});
    }

}
