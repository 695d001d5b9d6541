/*
 * Checks the developer test screen against a running gateway. Before the tests a local gateway is
 * started with one account. The test drops any connection already open, taps Start and then AP,
 * and waits until the client is connected and the status is not empty. It then taps Command 2 and
 * waits for its loading dialog to close, which shows that an answer came back.
 */
package com.app.owon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.app.mysmarthome.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import owon.sdk.core.DeviceSdk;
import standin.gateway.GatewayStandIn;

/** The developer's test screen: its AP button connects to the gateway's own address, and Command 2's
 * "Loading..." closes when the gateway answers. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * This runs once for the whole class, so the gateway and its account exist before the activity
     * is built.
     */
    @BeforeClass
    public static void startGateway() throws Exception {
        GatewayStandIn.start(0);
        GatewayStandIn.addAccount("demo_user", "LOCAL_PASSWORD");
    }

    @Test
    public void theApButtonConnectsAndCommandTwoGetsItsAnswer() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The connection is dropped and checked first, so a connection seen later can only come
        // from the AP tap.
        DeviceSdk.DeviceConfig.disconnect();
        assertFalse(DeviceSdk.DeviceConfig.isClientConnected());
        activity.findViewById(R.id.Btn_Start).performClick();
        activity.findViewById(R.id.Btn_AP).performClick();
        // Being connected alone is not enough; the status must also be set and not empty.
        DeviceScreenTest.waitFor(() -> DeviceSdk.DeviceConfig.isClientConnected() && DeviceSdk.DeviceConfig.getStatus() != null
                && !DeviceSdk.DeviceConfig.getStatus().isEmpty());
        activity.findViewById(R.id.Btn_TestCMD2).performClick();
        // The dialog is read right after the tap, so the screen must show it at once.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        DeviceScreenTest.waitFor(() -> !loading.isShowing());
    }
}
