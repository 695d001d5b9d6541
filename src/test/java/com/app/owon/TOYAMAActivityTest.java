package com.app.owon;

import com.app.mysmarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gateway.GatewayStandIn;

/** The remote screen: its Power key reaches the IR device and the gateway sends it. */
@RunWith(RobolectricTestRunner.class)
public class TOYAMAActivityTest extends DeviceScreenTest {

    @Test
    public void powerKeyIsSentByTheIrDevice() throws Exception {
        syncDevice("00124B000A000007", 1);
        final TOYAMAActivity screen = show(TOYAMAActivity.class, new android.content.Intent());
        // The screen takes the device from the device list it asks for first; each tap sends the key.
        waitFor(() -> {
            click(screen, R.id.toyama_switch);
            return GatewayStandIn.device("00124B000A000007", 1).optInt("sent") == 0x64;
        });
    }
}
