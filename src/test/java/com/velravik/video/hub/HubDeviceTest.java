/*
 * Tests the hub screens against a hub registered on PlatformServer for the user, with one
 * sub-device. Each test logs in, fetches the device list so the app knows the hub, and opens a
 * screen through the hub's row in the settings. It then waits with until for asynchronous results.
 * One test lists sub-devices and starts and stops pairing; the other arms the hub and reads the
 * mode back.
 */
package com.velravik.video.hub;

import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.video.hub.view.HubDeviceActivity;
import com.velravik.video.personalcenter.PersonalCenterTest;
import com.velravik.video.setting.hubsecurity.HubSecurityActivity;

import com.velravik.video.support.CameraScreenTest;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.platform.AccountJobs;
import standin.platform.PlatformServer;

import static com.velravik.video.support.ViewRecorder.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HubDeviceTest {
    private static final String HUB = "60611A0B0C0D0E0F";

    @BeforeClass
    public static void server() throws Exception {
        PlatformServer.start(0);
        PlatformServer.reset();
        // Registers the hub for USER with a single sub-device; the sub-device list test expects
        // this id as the only row.
        AccountJobs.addHub(HUB, PlatformServer.USER, "5E5E5E5E00000001");
    }

    @After
    public void exit() {
        Velravik.get().destroy();
    }

    @Test
    public void subDevicesAndPairing() throws Exception {
        PersonalCenterTest.logIn();
        // Blocks until the first result of the device list fetch, so the hub is known before its
        // screen opens.
        Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE).toBlocking().first();
        HubDeviceActivity screen = CameraScreenTest.openFromSettings(HUB, R.id.setting_hub_btn, HubDeviceActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.hub_sub_list);
        final TextView state = (TextView) screen.findViewById(R.id.hub_state);
        // Sub-devices load asynchronously; the list must reach exactly one row.
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertEquals("5E5E5E5E00000001", list.getAdapter().getItem(0));

        screen.findViewById(R.id.hub_start_add).performClick();
        // Read right after the click with no wait, so the start result is already shown when
        // performClick returns.
        assertEquals("START SUCCESS", state.getText().toString());
        // Pairing then reports a state that starts with "PAIR ".
        assertTrue(until(() -> state.getText().toString().startsWith("PAIR ")));
        screen.findViewById(R.id.hub_stop_add).performClick();
        assertTrue(until(() -> "STOP SUCCESS".equals(state.getText().toString())));
    }

    /** The hub is armed from its row in the settings; the screen reads the mode back from the hub. */
    @Test
    public void armedFromSettings() throws Exception {
        PersonalCenterTest.logIn();
        Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE).toBlocking().first();
        HubSecurityActivity screen = CameraScreenTest.openFromSettings(HUB, R.id.setting_hubsecurity_btn, HubSecurityActivity.class);
        final TextView mode = (TextView) screen.findViewById(R.id.hub_guard_mode);
        // The hub starts disarmed; arming must change the mode read back to the armed text.
        assertTrue(until(() -> screen.getString(R.string.text_disarm).equals(mode.getText().toString())));
        screen.findViewById(R.id.hub_guard_arm).performClick();
        assertTrue(until(() -> screen.getString(R.string.text_arm).equals(mode.getText().toString())));
    }
}
