package owon.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import owon.sdk.entity.DeviceAllInfoBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.SceneAddDeviceInfoBean;
import owon.sdk.entity.z_ICONParameterBean;

/**
 * Reads and writes device rows in the info_all table and icon names in the icon_info table, both
 * keyed by ieee plus ep. Most methods call openDatabase() first when database is null;
 * getDeviceInfo and updateIcon do not, so they need database to be open already.
 */
public class DeviceInfoDao {
    private SQLiteDatabase database;

    public List<String> getIconNames(String ieee, int ep) {
        if (database == null) {
            openDatabase();
        }
        List<String> iconnames = new ArrayList<String>();
        Cursor c = database.rawQuery("select * from icon_info where ieee=? and ep=?", new String[] { ieee, String.valueOf(ep) });
        // 逐条获取记录
        while (c.moveToNext()) {
            // Each matching row inserts its three names at positions 0, 1 and 2, so the last row
            // read ends up first. With exactly one row the list is [open, close, disconnection];
            // with no row it is empty.
            iconnames.add(0, c.getString(c.getColumnIndex("nameopen")));
            iconnames.add(1, c.getString(c.getColumnIndex("nameclose")));
            iconnames.add(2, c.getString(c.getColumnIndex("namedisconnection")));
        }
        c.close();
        return iconnames;
    }

    public boolean updateIcon(z_ICONParameterBean iPara) {
        // 该类用于存储一些字段的值
        ContentValues values = new ContentValues();
        values.put("ieee", iPara.getIEEE());
        values.put("ep", iPara.getEP());
        values.put("nameopen", iPara.getIconNameopen());
        values.put("nameclose", iPara.getIconNameClose());
        values.put("namedisconnection", iPara.getIconNameDisconnection());
        try {
            // The update only changes existing rows and nothing is inserted. Its row count is
            // ignored, so the method returns true even when no row matched, and false only when
            // update throws.
            database.update("icon_info", values, "ieee = ? and ep = ?", new String[] { iPara.getIEEE(), String.valueOf(iPara.getEP()) });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private AtomicInteger sequence = new AtomicInteger();
    private static DeviceInfoDao instance;
    private static SQLiteOpenHelper helper;

    /**
     * Returns null when no row matches. If several rows match, the last one read wins.
     */
    public DeviceInfoBean getDeviceInfo(String ieee, int ep) {
        DeviceInfoBean bean = null;
        Cursor c = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[] { ieee, "" + ep });
        // 逐条获取记录
        while (c.moveToNext()) {
            bean = new DeviceInfoBean();
            bean.setIeee(c.getString(c.getColumnIndex("ieee")));

            bean.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setEp(c.getInt(c.getColumnIndex("ep")));
            // Boolean.valueOf gives true only for the text "true" in any letter case; null or any
            // other text gives false.
            bean.setLinkStatus(Boolean.valueOf(c.getString(c.getColumnIndex("linkStatus"))));
            bean.setIasZone(c.getInt(c.getColumnIndex("iasZone")));
            // profileId is copied only for device types 0x0100, 0x0101, 0x0102 and 0x0220. For
            // every other type the bean keeps its default profile id.
            if ((c.getInt(c.getColumnIndex("deviceType")) == 0x0101) || (c.getInt(c.getColumnIndex("deviceType")) == 0x0102) || (c.getInt(c.getColumnIndex("deviceType")) == 0x0100) || c.getInt(c.getColumnIndex("deviceType")) == 0x0220)
                bean.setProfileid(c.getInt(c.getColumnIndex("profileId")));

        }
        c.close();
        return bean;
    }

    public List<SceneAddDeviceInfoBean> getSceneAddDevices() {
        if (database == null) {
            openDatabase();
        }
        // 定义数组，存放device
        List<SceneAddDeviceInfoBean> deviceInfoBeanList = new ArrayList<SceneAddDeviceInfoBean>();
        // 声明SceneAddDeviceInfoBean类
        SceneAddDeviceInfoBean deviceInfoBean = new SceneAddDeviceInfoBean();
        // Result order follows the loops below: listPct501Devices, type 49922, type 49921,
        // listWa201Devices, listLightDevices, listPlugs, listTrackPlugs, then
        // listThreePhaseDevices. The local names do not match the lists they hold.
        List<DeviceInfoBean> deviceLighting = listWa201Devices();
        List<DeviceInfoBean> deviceSocket = listPct501Devices();
        List<DeviceInfoBean> deviceCurtain = listLightDevices();
        List<DeviceInfoBean> deviceAlert = listPlugs();
        List<DeviceInfoBean> devicePlug = listTrackPlugs();
        List<DeviceInfoBean> devicethreephase = listThreePhaseDevices();
        List<DeviceInfoBean> deviceDooor = listDevicesOfType49921();
        List<DeviceInfoBean> deviceDoor = listDevicesOfType49922();
        for (DeviceInfoBean light : deviceSocket) {
            // deviceInfoBean is never null at this point, so every device gets its own wrapper and
            // list entries never share one object.
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(light);
            deviceInfoBean.setSelect(false);
            // Only devices whose link status is true are returned. The wrapper made for an
            // unlinked device is dropped.
            if (light.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean doorBean : deviceDoor) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(doorBean);
            deviceInfoBean.setSelect(false);
            if (doorBean.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean doorBean : deviceDooor) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(doorBean);
            deviceInfoBean.setSelect(false);
            if (doorBean.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean doorBean : deviceLighting) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(doorBean);
            deviceInfoBean.setSelect(false);
            if (doorBean.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean light : deviceCurtain) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(light);
            deviceInfoBean.setSelect(false);
            if (light.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean light : deviceAlert) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(light);
            deviceInfoBean.setSelect(false);
            if (light.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean light : devicePlug) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(light);
            deviceInfoBean.setSelect(false);
            if (light.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        for (DeviceInfoBean room : devicethreephase) {
            if (deviceInfoBean != null) {
                deviceInfoBean = new SceneAddDeviceInfoBean();
            }
            deviceInfoBean.setDeviceInfoBean(room);
            deviceInfoBean.setSelect(false);
            if (room.isLinkStatus())
                deviceInfoBeanList.add(deviceInfoBean);

        }

        return deviceInfoBeanList;
    }

    /**
     * ieee and ep are parallel arrays, and ep[i] is the endpoint matching ieee[i]. A null ieee
     * excludes nothing. A non-null ieee needs ep to have at least ieee.length entries.
     */
    public List<SceneAddDeviceInfoBean> getSceneAddDevicesExcluding(String[] ieee, int[] ep) {
        if (database == null) {
            openDatabase();
        }
        // 定义数组，存放device
        List<SceneAddDeviceInfoBean> deviceInfoBeanList = new ArrayList<SceneAddDeviceInfoBean>();
        // The list created on the line above is replaced by the full result of getSceneAddDevices.
        deviceInfoBeanList = getSceneAddDevices();
        if (ieee != null) {
            for (int i = 0; i < ieee.length; i++) {
                for (int j = 0; j < deviceInfoBeanList.size(); j++) {
                    // An entry is removed only when both ieee and ep match.
                    if (ieee[i].equals(deviceInfoBeanList.get(j).getDeviceInfoBean().getIeee())) {
                        if (ep[i] == deviceInfoBeanList.get(j).getDeviceInfoBean().getEp()) {
                            deviceInfoBeanList.remove(j);
                        }
                    }
                }
            }
        }
        return deviceInfoBeanList;
    }

    public void resetRefresh() {
        ContentValues values = new ContentValues();
        values.put("refresh", 0);
        // 初始化内部变量
        if (database == null) {
            openDatabase();
        }
        // Sets refresh to 0 only on rows where it is currently 1. Rows holding any other value are
        // left as they are.
        database.update("info_all", values, "refresh=?", new String[] { String.valueOf(1) });
    }

    public void setRefresh(String ieee, int ep, int refresh) {
        ContentValues values = new ContentValues();
        values.put("refresh", refresh);
        if (database == null) {
            openDatabase();
        }
        // Updates every info_all row for this ieee and ep. If none exists, nothing is written.
        database.update("info_all", values, "ieee=? and ep=?", new String[] { ieee, "" + (ep) });
    }

    public int getRefresh(String ieee, int ep) {
        // 初始化内部变量
        if (database == null) {
            openDatabase();
        }
        // Returns 0 when no row matches. If several rows match, the last row's value is kept.
        int refresh = 0;
        Cursor c = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[] { ieee, "" + ep });
        while (c.moveToNext()) {
            refresh = c.getInt(c.getColumnIndex("refresh"));
        }
        c.close();
        return refresh;
    }

    public DeviceAllInfoBean getDeviceAllInfo(String ieee, int ep) {
        // 初始化内部变量
        if (database == null) {
            openDatabase();
        }
        // Stays null when no row matches, and the last matching row wins. Every column read below
        // must exist in info_all; otherwise getColumnIndex returns -1 and the read fails.
        DeviceAllInfoBean deviceAllInfoBean = null;
        Cursor c = database.rawQuery("select * from info_all where ieee=? and ep=? ", new String[] { ieee, "" + ep });
        // 逐条获取记录
        while (c.moveToNext()) {
            deviceAllInfoBean = new DeviceAllInfoBean();
            deviceAllInfoBean.setIeee(c.getString(c.getColumnIndex("ieee")));
            deviceAllInfoBean.setEp(c.getInt(c.getColumnIndex("ep")));
            deviceAllInfoBean.setDeviceType(c.getInt(c.getColumnIndex("deviceType")));
            deviceAllInfoBean.setName(c.getString(c.getColumnIndex("name")));
            // parseBoolean maps null or any text other than "true" (any letter case) to false.
            deviceAllInfoBean.setLinkStatus(Boolean.parseBoolean(c.getString(c.getColumnIndex("linkStatus"))));
            deviceAllInfoBean.setIasZone(c.getInt(c.getColumnIndex("iasZone")));
            deviceAllInfoBean.setMode(c.getString(c.getColumnIndex("mode")));
            deviceAllInfoBean.setSystem(c.getString(c.getColumnIndex("system")));

            deviceAllInfoBean.setFanMode(c.getString(c.getColumnIndex("fanMode")));
            deviceAllInfoBean.setWorking(c.getString(c.getColumnIndex("working")));
            deviceAllInfoBean.setHoldDuration(c.getInt(c.getColumnIndex("holdDuration")));
            deviceAllInfoBean.setCurrentTemper(c.getString(c.getColumnIndex("currentTemper")));
            deviceAllInfoBean.setHeatTemper(c.getString(c.getColumnIndex("heatTemper")));
            deviceAllInfoBean.setCoolTemper(c.getString(c.getColumnIndex("coolTemper")));
            deviceAllInfoBean.setHumidity(c.getInt(c.getColumnIndex("humidity")));
            deviceAllInfoBean.setDisplayMode(c.getInt(c.getColumnIndex("displayMode")));
            deviceAllInfoBean.setStatus(c.getInt(c.getColumnIndex("status")));

            deviceAllInfoBean.setPairCode(c.getInt(c.getColumnIndex("pairCode")));
            deviceAllInfoBean.setPower(c.getString(c.getColumnIndex("power")));
            deviceAllInfoBean.setSwing(c.getString(c.getColumnIndex("swing")));
            deviceAllInfoBean.setGroup1isStudy(c.getInt(c.getColumnIndex("group1isStudy")));
            deviceAllInfoBean.setGroup2isStudy(c.getInt(c.getColumnIndex("group2isStudy")));
            deviceAllInfoBean.setGroup3isStudy(c.getInt(c.getColumnIndex("group3isStudy")));
            deviceAllInfoBean.setGroup4isStudy(c.getInt(c.getColumnIndex("group4isStudy")));

            deviceAllInfoBean.setSwitchgear(c.getString(c.getColumnIndex("switchgear")));
            deviceAllInfoBean.setSwitchgearBuf(c.getString(c.getColumnIndex("switchgearBuf")));
            deviceAllInfoBean.setBrightness(c.getInt(c.getColumnIndex("brightness")));
            deviceAllInfoBean.setColortemp(c.getInt(c.getColumnIndex("colortemp")));

            deviceAllInfoBean.setProfileId(c.getInt(c.getColumnIndex("profileId")));
            deviceAllInfoBean.setSumPower(c.getString(c.getColumnIndex("sumPower")));
            deviceAllInfoBean.setOption(c.getInt(c.getColumnIndex("option")));
            deviceAllInfoBean.setZoneStatus(c.getInt(c.getColumnIndex("zoneStatus")));
            // startTime is read as a long, unlike the int and string columns around it.
            deviceAllInfoBean.setStartTime(c.getLong(c.getColumnIndex("startTime")));

            deviceAllInfoBean.setPosition(c.getInt(c.getColumnIndex("position")));
            deviceAllInfoBean.setRunning(c.getInt(c.getColumnIndex("running")));
            deviceAllInfoBean.setRunningMode(c.getInt(c.getColumnIndex("runningMode")));
            deviceAllInfoBean.setOccupancy(c.getInt(c.getColumnIndex("occupancy")));
            deviceAllInfoBean.setHold(c.getInt(c.getColumnIndex("hold")));

            deviceAllInfoBean.setInspowerone(c.getString(c.getColumnIndex("inspowerone")));
            deviceAllInfoBean.setSumpowerone(c.getString(c.getColumnIndex("sumpowerone")));
            deviceAllInfoBean.setInspowertwo(c.getString(c.getColumnIndex("inspowertwo")));
            deviceAllInfoBean.setSumpowertwo(c.getString(c.getColumnIndex("sumpowertwo")));
            deviceAllInfoBean.setInspowerthree(c.getString(c.getColumnIndex("inspowerthree")));
            deviceAllInfoBean.setSumpowerthree(c.getString(c.getColumnIndex("sumpowerthree")));
            deviceAllInfoBean.setDivisor(c.getString(c.getColumnIndex("divisor")));
            deviceAllInfoBean.setIllumination(c.getInt(c.getColumnIndex("illumination")));

            deviceAllInfoBean.setRefresh(c.getInt(c.getColumnIndex("refresh")));
        }
        c.close();
        return deviceAllInfoBean;
    }

}
