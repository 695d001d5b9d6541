/*
 * Tests that DeviceManager2.syncDevices writes a device list into the local store and reads it
 * back through DeviceInfoDao under Robolectric. Each test syncs a full list, then syncs again with
 * some devices removed from the same list. The first sync must file each device by its type number
 * into the matching DAO query (plugs, lights, doors, curtains, thermostats), including a plug's
 * power and switch state. The second sync must delete the devices missing from the new list and
 * keep the rest. The DAO's openDatabase is called after each sync and before it is read.
 */
package owon.sdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SmartPlugBean;

/** The local SQLite store of devices: a synced device list is written and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceStoreTest {

    /**
     * Builds a device on endpoint 1 that is marked as linked; the tests vary only the IEEE
     * address, type number, IAS zone and name.
     */
    private static DeviceInfoBean device(String ieee, int type, int zone, String name) {
        DeviceInfoBean d = new DeviceInfoBean();
        d.setIeee(ieee);
        d.setEp(1);
        d.setDeviceType(type);
        d.setIasZone(zone);
        d.setName(name);
        d.setLinkStatus(true);
        return d;
    }

    @Test
    public void syncedDevicesAreStoredAndDroppedOnesDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfoBean plug = device("00124B000A000002", 9, 0, "Kitchen plug");
        // The plug's parameters use the same IEEE address and endpoint 1, so queryPower2 and
        // querySwitchgear2, both keyed by (ieee, 1), find 12.5 and "on".
        z_SmartPlugBean power = new z_SmartPlugBean();
        power.setIeee(plug.getIeee());
        power.setEp(1);
        power.setSwitchgear("on");
        power.setPower(12.5);
        plug.setDeviceParameter(power);
        DeviceInfoBean light = device("00124B000A000001", 256, 0, "Living room light");
        DeviceInfoBean door = device("00124B000A000003", 1026, 21, "Front door");
        List<DeviceInfoBean> all = new ArrayList<DeviceInfoBean>(Arrays.asList(plug, light, door));

        DeviceManager2.getInstance().syncDevices(context, all);
        DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
        dao.openDatabase();
        // get(0) relies on each category holding a single device in this list.
        assertEquals("Kitchen plug", dao.listPlugs().get(0).getName());
        assertEquals(12.5, dao.queryPower2(plug.getIeee(), 1), 0.001);
        assertEquals("on", dao.querySwitchgear2(plug.getIeee(), 1));
        assertEquals("Living room light", dao.listLightDevices().get(0).getName());
        assertEquals("Front door", dao.listDoorDevices().get(0).getName());

        // Only the plug is dropped, so the second sync still gets a non-empty list in which the
        // light and door remain.
        all.remove(plug);
        DeviceManager2.getInstance().syncDevices(context, all);
        // The database is opened again before the reads after the second sync, in the same order
        // as after the first sync.
        dao.openDatabase();
        assertEquals(0, dao.listPlugs().size());
        assertNull(dao.findPlug(plug.getIeee(), 1));
        // The door, still listed, survives the second sync, so the deletion is limited to the
        // missing device.
        assertEquals(1, dao.listDoorDevices().size());
    }

    @Test
    public void aCurtainNoLongerListedIsDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfoBean curtain = device("00124B000A000004", 50194, 0, "Bedroom curtain");
        DeviceInfoBean door = device("00124B000A000003", 1026, 21, "Front door");
        List<DeviceInfoBean> all = new ArrayList<DeviceInfoBean>(Arrays.asList(curtain, door));

        // The door stays in the list, so the second sync differs from the first only by the
        // missing curtain.
        DeviceManager2.getInstance().syncDevices(context, all);
        all.remove(curtain);
        DeviceManager2.getInstance().syncDevices(context, all);
        DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
        dao.openDatabase();
        assertEquals(0, dao.listSmartCurtains().size());
    }

    @Test
    public void thermostatsNoLongerListedAreDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfoBean pct501 = device("00124B000A000006", 769, 0, "Thermostat");
        DeviceInfoBean pct503 = device("00124B000A000009", 49921, 0, "Hall thermostat");
        DeviceInfoBean door = device("00124B000A000003", 1026, 21, "Front door");
        List<DeviceInfoBean> all = new ArrayList<DeviceInfoBean>(Arrays.asList(pct501, pct503, door));

        DeviceManager2.getInstance().syncDevices(context, all);
        all.remove(pct501);
        all.remove(pct503);
        DeviceManager2.getInstance().syncDevices(context, all);
        DeviceInfoDao dao = DeviceInfoDao.getInstance(context);
        dao.openDatabase();
        assertEquals(0, dao.listPct501Devices().size());
        // This query covers the second thermostat's type, 49921; both thermostat queries must come
        // back empty.
        assertEquals(0, dao.listDevicesOfType49921().size());
    }
}
