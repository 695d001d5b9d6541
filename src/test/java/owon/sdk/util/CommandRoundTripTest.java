package owon.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.EPListBean;
import owon.sdk.entity.SceneSceneManagerQueryAllSceneInfoBean;
import owon.sdk.entity.z_GetTimezoneFormSegX3Bean;
import owon.sdk.entity.z_SecurityQueryScheduleBean;
import owon.sdk.entity.z_SmartPlugQueryScheduleBean;
import owon.sdk.entity.z_SmartPlugQueryScheduleCountBean;
import owon.sdk.entity.z_UpdateSwitchgearBean;
import standin.gateway.GatewayStandIn;

/**
 * Each kind of command as the device screens send it (through DeviceManager3's sender,
 * DeviceManager2): CommandBuilder writes it,
 * the stand-in gateway changes its state and answers, ResponseParser reads the reply and the
 * screen's callback gets the bean of its sequence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandRoundTripTest {
    /**
     * Written by the manager's callback and read by await; a second reply of the same step
     * overwrites one that has not been awaited yet.
     */
    private final Map<Integer, BaseBean> replies = new HashMap<Integer, BaseBean>();
    private DeviceManager2 manager;
    private Context context;

    @BeforeClass
    public static void startGateway() throws Exception {
        GatewayStandIn.start(0);
    }

    @org.junit.After
    public void stopListening() {
        // ResponseDispatcher is a shared instance, so without this the manager of a finished test
        // would keep receiving replies during later tests.
        ResponseDispatcher.getInstance().removeListener(manager);
        DeviceSdk.DeviceConfig.stop();
    }

    @Before
    public void logIn() throws Exception {
        // Reset first, so that changes made by earlier tests (the rename, the level, stored
        // schedules and scenes) do not change the list indexes and counts asserted here.
        GatewayStandIn.reset();
        context = RuntimeEnvironment.getApplication();
        DeviceSdk.DeviceConfig = new DeviceSdkImpl();
        DeviceSdk.DeviceConfig.connect("192.168.1.1", "", GatewayStandIn.USER, GatewayStandIn.PASSWORD, false, false);
        // Polls up to 400 times at 50 ms, about 20 s, until the login has set a session id; the
        // assert below fails if none came.
        for (int i = 0; i < 400 && DeviceSdk.DeviceConfig.getSessionId() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(DeviceSdk.DeviceConfig.getSessionId());
        manager = new DeviceManager2(new BeanCallback() {
            @Override
            public void getMessage(int step, BaseBean data) {
                replies.put(step, data);
            }
        });
        ResponseDispatcher.getInstance().addListener(manager);
    }

    private BaseBean await(int sequence) throws InterruptedException {
        for (int i = 0; i < 400 && !replies.containsKey(sequence); i++) {
            // Idling the main looper runs anything posted to it, which the test thread would
            // otherwise never do while it sleeps.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no reply " + sequence + " in " + replies.keySet(), replies.containsKey(sequence));
        // The reply is removed, so a later await of the same step (1009 is awaited twice) waits
        // for a new reply rather than the old one.
        return replies.remove(sequence);
    }

    private static DeviceInfoBean device(String ieee, int type) {
        DeviceInfoBean d = new DeviceInfoBean();
        d.setIeee(ieee);
        d.setEp(1);
        d.setDeviceType(type);
        return d;
    }

    @Test
    public void deviceListSwitchRenameAndLevel() throws Exception {
        manager.queryDeviceList();
        EPListBean list = (EPListBean) await(1009);
        assertEquals(11, list.getEpList().size());
        assertEquals("Kitchen plug", list.getEpList().get(1).getName());

        DeviceInfoBean plug = device("00124B000A000002", 9);
        manager.setSwitchState(plug, true);
        // Two replies follow a switch command: 1122 acknowledges it, and 50005 reports the plug's
        // new switch state, which also shows in the gateway's own record.
        assertTrue(await(1122).isResult());
        assertEquals("on", GatewayStandIn.device(plug.getIeee(), 1).optString("switchgear"));
        assertEquals("on", ((z_UpdateSwitchgearBean) await(50005)).getSwitchgear());

        manager.setDeviceName(plug, "Kettle");
        // These awaits only wait for the acknowledgements, so that the list queried below already
        // holds the new name and level.
        await(1012);
        manager.setDeviceLevel(device("00124B000A000001", 256), 120);
        await(1150);
        manager.queryDeviceList();
        list = (EPListBean) await(1009);
        assertEquals("Kettle", list.getEpList().get(1).getName());
        assertEquals(120, GatewayStandIn.device("00124B000A000001", 1).optInt("level"));
    }

    @Test
    public void plugScheduleIsStoredAndReadBack() throws Exception {
        // The time is given in minutes of the day: 8 * 60 + 30 = 510, that is 08:30.
        manager.setDeviceSchedule(device("00124B000A000002", 9), context, 8 * 60 + 30, 0, true);
        assertTrue(await(1126).isResult());
        z_SmartPlugQueryScheduleCountBean count = new z_SmartPlugQueryScheduleCountBean();
        count.setIeee("00124B000A000002");
        count.setEp(1);
        // Reading schedules 0 to 10 must return exactly the one row stored above.
        manager.setSmartPlugScheduleCount(count, context, 0, 10);
        z_SmartPlugQueryScheduleBean schedule = (z_SmartPlugQueryScheduleBean) await(1125);
        assertEquals(1, schedule.getValue().length);
    }

    @Test
    public void timezoneSecurityScheduleAndScene() throws Exception {
        manager.setLocation(5.5f, false, "Asia/Kolkata");
        await(1024);
        // The zone query must return both the area and the 5.5 hour offset that setLocation just
        // stored.
        manager.queryTimeZone();
        z_GetTimezoneFormSegX3Bean zone = (z_GetTimezoneFormSegX3Bean) await(1025);
        assertEquals("Asia/Kolkata", zone.getArea());
        assertEquals(5.5f, zone.getTimezone(), 0.001f);

        manager.setRangeFlag(context, 7, 30, true);
        await(1183);
        // Reading rows 0 to 10 of the security schedule must return the single row set by
        // setRangeFlag.
        manager.setRange(context, 0, 10);
        assertEquals(1, ((z_SecurityQueryScheduleBean) await(1182)).getValue().length);

        manager.setSceneParams("00124B000A000001", 1, 1, 2, "Evening", new String[][]{{"6", "0", "1"}});
        await(1212);
        manager.querySceneList();
        // The scene stored above must come back with its name at index 0.
        SceneSceneManagerQueryAllSceneInfoBean scenes = (SceneSceneManagerQueryAllSceneInfoBean) await(1211);
        assertEquals("Evening", scenes.getSceneName()[0]);
    }

    @Test
    public void securityScheduleInAHalfHourZoneKeepsItsDay() throws Exception {
        // 14:00 on day bit 0x08 at -9:30 is 23:30 at the gateway, still the same day (the reply
        // comes back unshifted, as this callback is no screen)
        new PrefsStore(context, "owon_info").setArea("Pacific/Marquesas");
        // Worked numbers: 14 * 60 = 840 minutes, plus 9 * 60 + 30 = 570, gives 1410 = 23:30. That
        // is under 1440, so the day bit 0x08 is not moved.
        manager.setRangeFlag(context, 0x08, 14 * 60, true);
        await(1183);
        manager.setRange(context, 0, 10);
        // The first row is {day bits, minutes of the day}.
        Integer[] row = ((z_SecurityQueryScheduleBean) await(1182)).getValue()[0];
        assertEquals(0x08, row[0].intValue());
        assertEquals(23 * 60 + 30, row[1].intValue());
    }
}
