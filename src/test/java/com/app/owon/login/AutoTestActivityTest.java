/*
 * Drives AutoTestActivity end to end against GatewayStandIn, with the phone's Wi-Fi simulated
 * through Robolectric shadows. The test fakes one nearby access point and starts the run in auto
 * mode. It then waits for the app to add that network and reports the phone connected, so the run
 * can log in and work the plug. Success is judged only on the gateway side. GatewayStandIn and the
 * static DeviceSdk session outlive a test, so both are reset or closed around the run.
 */
package com.app.owon.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.app.mysmarthome.R;
import com.velravik.video.support.ViewRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import owon.sdk.core.DeviceSdk;
import standin.gateway.GatewayStandIn;

/** The factory test joins the gateway's own access point, logs in, and in auto mode runs the plug through On, Off and delete. */
@RunWith(RobolectricTestRunner.class)
public class AutoTestActivityTest {

    @Test
    public void theAutoRunLogsInOnTheGatewayAndDeletesThePlugItSwitched() throws Exception {
        // Clears what earlier tests left in GatewayStandIn, so the final check sees only this
        // run's effects.
        GatewayStandIn.reset();
        GatewayStandIn.start(0);
        // Android hands out scan results only with a location permission, so without it the
        // activity would see no access point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        final WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Owon_X3_A4CA9E", "02:00:00:a4:ca:9e", "[ESS]", -40, 2437)));
        ActivityController<AutoTestActivity> controller = Robolectric.buildActivity(AutoTestActivity.class).setup();
        AutoTestActivity screen = controller.get();
        screen.findViewById(R.id.auto_test_auto).performClick();
        screen.findViewById(R.id.auto_test_start).performClick();

        assertTrue(ViewRecorder.until(() -> {
            for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
                // Android stores a configured SSID inside double quotes, so the match includes
                // them.
                if (c.SSID.equals("\"Owon_X3_A4CA9E\"")) return true;
            }
            return false;
        }));
        // Adding a network does not connect it here, so the test sets the connection info itself
        // and sends the connected-state broadcast the system would send.
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Owon_X3_A4CA9E");
        shadowOf(wifi).setConnectionInfo(joined);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));

        // Login, permit join, the plug's On and Off, close join and delete: the gateway no longer holds it.
        assertTrue(ViewRecorder.until(() -> GatewayStandIn.device("00124B000A000002", 1) == null));
        controller.pause().stop().destroy();
        // DeviceSdk.DeviceConfig is static and may still be null if no login happened;
        // disconnecting it keeps the session from reaching later tests.
        if (DeviceSdk.DeviceConfig != null) DeviceSdk.DeviceConfig.disconnect();
        GatewayStandIn.stop();
    }
}
