package owon.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.BaseBean;
import owon.sdk.entity.LoginBean;
import standin.gateway.GatewayStandIn;

/** Logging in to the stand-in gateway the way the login screen does (GatewayConnector). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GatewayConnectorTest {
    /**
     * The two lists are filled together, so beans.get(i) is the bean of steps.get(i); JUnit makes
     * a new instance per test, so both start empty.
     */
    private final List<Integer> steps = new ArrayList<Integer>();
    private final List<BaseBean> beans = new ArrayList<BaseBean>();

    @BeforeClass
    public static void startGateway() throws Exception {
        GatewayStandIn.start(0);
    }

    @org.junit.After
    public void disconnect() {
        // DeviceConfig is a static field that may still be null if nothing in the run created one.
        if (DeviceSdk.DeviceConfig != null) {
            DeviceSdk.DeviceConfig.stop();
        }
    }

    private GatewayConnector login(String password) {
        GatewayConnector connector = new GatewayConnector(RuntimeEnvironment.getApplication(), new BeanCallback() {
            @Override
            public void getMessage(int step, BaseBean data) {
                steps.add(step);
                beans.add(data);
            }
        });
        connector.login(GatewayStandIn.USER, password);
        return connector;
    }

    /** Runs the main looper until the code arrives (or 5 s pass). */
    private void await(int code) throws InterruptedException {
        // At most 400 rounds, each idling the main looper (where the callback's messages run) and
        // sleeping 50 ms, about 20 s in all.
        for (int i = 0; i < 400 && !steps.contains(code); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("got " + steps + ", not " + code, steps.contains(code));
    }

    @Test
    public void loginWithTheGatewaysAccountGivesItsSession() throws Exception {
        login(GatewayStandIn.PASSWORD);
        await(1017);
        // Other steps may arrive before the login result, so its bean is found through the index
        // of step 1017.
        LoginBean bean = (LoginBean) beans.get(steps.indexOf(1017));
        assertTrue(bean.isResult());
        assertEquals(GatewayStandIn.MAC, bean.getMac());
        assertNotNull(bean.getSession());
        assertEquals(bean.getSession(), DeviceSdk.DeviceConfig.getSessionId());
        // The MAC must also have been saved in the "owon_info" preferences.
        assertEquals(GatewayStandIn.MAC, new PrefsStore(RuntimeEnvironment.getApplication(), "owon_info").getMac());
    }

    @Test
    public void gatewayOnTheLanIsFoundByItsMacThroughTheUdpScan() throws Exception {
        DeviceSdk.DeviceConfig = new owon.sdk.command.DeviceSdkImpl();
        // Unlike the other logins, this one calls init with the application context before
        // connecting.
        DeviceSdk.DeviceConfig.init(RuntimeEnvironment.getApplication());
        // The address is empty and only the MAC is given, so a session can only come once the
        // gateway has been located by that MAC.
        DeviceSdk.DeviceConfig.connect("", GatewayStandIn.MAC, GatewayStandIn.USER, GatewayStandIn.PASSWORD, false, true);
        for (int i = 0; i < 400 && DeviceSdk.DeviceConfig.getSessionId() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(DeviceSdk.DeviceConfig.getSessionId());
    }

    @Test
    public void wrongPasswordIsReportedAsLoginFailed() throws Exception {
        login("wrong");
        // Only checks that step 40014 arrives; its bean is not inspected.
        await(40014);
    }
}
