package owon.sdk.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.symerex.response.CommandBuilder;

import org.json.JSONException;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import owon.sdk.core.DeviceSdk;
import owon.sdk.entity.ResponseBean;
import owon.sdk.util.ResponseDispatcher;
import owon.sdk.util.ResponseListener;
import standin.gateway.GatewayStandIn;

/** What the listeners hear when the gateway cannot be reached, goes away or answers nonsense. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionErrorTest {
    private final List<Integer> errors = new CopyOnWriteArrayList<Integer>();
    private final List<ResponseBean> responses = new CopyOnWriteArrayList<ResponseBean>();
    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onResponse(ResponseBean response) {
            responses.add(response);
        }

        @Override
        public void onErrorCode(int errorCode) {
            errors.add(errorCode);
        }
    };

    @BeforeClass
    public static void startGateway() throws Exception {
        GatewayStandIn.start(0);
    }

    @After
    public void stopListening() {
        ResponseDispatcher.getInstance().removeListener(listener);
        if (DeviceSdk.DeviceConfig != null) {
            DeviceSdk.DeviceConfig.stop();
        }
    }

    private void logIn() throws InterruptedException {
        ResponseDispatcher.getInstance().addListener(listener);
        DeviceSdk.DeviceConfig = new DeviceSdkImpl();
        DeviceSdk.DeviceConfig.connect("192.168.1.1", "", GatewayStandIn.USER, GatewayStandIn.PASSWORD, false, false);
        for (int i = 0; i < 400 && DeviceSdk.DeviceConfig.getSessionId() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(DeviceSdk.DeviceConfig.getSessionId());
    }

    private void await(List<?> list, Object item) throws InterruptedException {
        for (int i = 0; i < 400 && !list.contains(item); i++) {
            Thread.sleep(50);
        }
        assertTrue(list + " lacks " + item, list.contains(item));
    }

    @Test
    public void lostConnectionIs40002AndUnreachableGatewayIs40005() throws Exception {
        logIn();
        GatewayStandIn.dropClients();
        await(errors, 40002);
        for (int i = 0; i < 400 && DeviceSdk.DeviceConfig.isClientConnected(); i++) {
            Thread.sleep(50);
        }
        assertFalse(DeviceSdk.DeviceConfig.isClientConnected());

        String port = System.getProperty("owon.port");
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("owon.port", String.valueOf(closed.getLocalPort()));
        closed.close();
        try {
            DeviceSdk.DeviceConfig.connect("192.168.1.1", "", GatewayStandIn.USER, GatewayStandIn.PASSWORD, false, false);
            await(errors, 40005);
        } finally {
            System.setProperty("owon.port", port);
        }
    }

    @Test
    public void commandOfAnOldSessionIsRefused() throws Exception {
        logIn();
        DeviceSdk.DeviceConfig.setSession("0000000000000000");
        CommandSender.getInstance().sendCommand1025();
        ResponseBean reply = null;
        for (int i = 0; i < 400 && reply == null; i++) {
            Thread.sleep(50);
            for (ResponseBean r : responses) {
                if (r.getSequence() == 1025) {
                    reply = r;
                }
            }
        }
        assertNotNull("no reply to 1025", reply);
        Map<String, Object> map = new CommandBuilder().parseResponse(reply.getContent());
        assertEquals(false, map.get("result"));
        assertEquals("session invalid", map.get("description"));
    }

    @Test
    public void malformedRepliesAreRejected() throws Exception {
        CommandBuilder parser = new CommandBuilder();
        assertTrue(parser.parseResponse("\u0002{\"sequence\":1025,\"result\":true}").isEmpty());
        try {
            parser.parseResponse("\u0002{\"sequence\":1025,\u0003");
            fail("broken JSON was read");
        } catch (JSONException expected) {
        }
        try {
            parser.parseResponse("\u0002[1025]\u0003");
            fail("an array was read as a reply");
        } catch (ClassCastException expected) {
        }
    }
}
