package com.app.owon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.mysmarthome.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import owon.sdk.core.DeviceSdk;
import standin.gateway.GatewayStandIn;

/** The developer's test screen: its AP button connects to the gateway's own address. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @BeforeClass
    public static void startGateway() throws Exception {
        GatewayStandIn.start(0);
    }

    @Test
    public void theApButtonConnectsToTheGateway() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        DeviceSdk.DeviceConfig.disconnect();
        assertFalse(DeviceSdk.DeviceConfig.isClientConnected());
        activity.findViewById(R.id.Btn_Start).performClick();
        activity.findViewById(R.id.Btn_AP).performClick();
        for (int i = 0; i < 400 && !DeviceSdk.DeviceConfig.isClientConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(DeviceSdk.DeviceConfig.isClientConnected());
    }
}
