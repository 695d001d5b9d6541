/*
 * Exercises the set-up wizard under Robolectric: Step1, the Wi-Fi list and password dialog of
 * Step2, the account checks and gateway run of Step3, and the code path from WPSStep1 to WPSStep2.
 * Wi-Fi is simulated through WifiManager shadows. The @Before method supplies two scanned
 * networks, and tests replace that list when they need the gateway's access point. onNetwork and
 * untilJoining play the system's part in joining networks. Activities are chained by taking the
 * intent each one started and building the next from it. Runs against GatewayStandIn are awaited
 * by advancing the main looper alongside real sleeps, then checked on the settings the gateway
 * ended up storing.
 */
package com.app.owon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;

import owon.sdk.entity.WifiDeviceBean;
import owon.sdk.command.DeviceSdkImpl;
import owon.sdk.core.DeviceSdk;
import standin.gateway.GatewayStandIn;

/** The set-up wizard: Step1, the Wi-Fi list of Step2, the account checks of Step3 and its run against the gateway. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {

    /**
     * Runs before each test; tests that need the gateway's access point overwrite this scan list
     * with their own.
     */
    @Before
    public void nearbyNetworks() {
        // Without a location permission Android returns no scan results, and Step2's list would be
        // empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
    }

    /**
     * Checks that Next targets Step2, then builds Step2 from that same intent so any extras Step1
     * put in it reach Step2.
     */
    private Step2Activity step2() {
        Step1Activity step1 = Robolectric.buildActivity(Step1Activity.class).setup().get();
        step1.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(Step2Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Step2Activity.class, next).setup().get();
    }

    @Test
    public void theWizardListsTheNetworksHandsTheChosenOneToStep3WhichChecksThePasswords() {
        Step2Activity step2 = step2();
        ListView list = (ListView) step2.findViewById(R.id.list_view);
        // The list is not in scan order: Home, scanned second with the stronger -40 signal, is row
        // 0 and Cafe is row 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Home", ((WifiDeviceBean) list.getAdapter().getItem(0)).getSsid());
        // Home is WPA2-secured, so picking it opens the password dialog instead of moving on.
        list.performItemClick(null, 0, 0);
        EditText password = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.wifi_input_password);
        password.setText("secret");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_define).performClick();
        // The six letters of secret are refused with length_too_short, while the eight-character
        // secret12 of a later test is accepted.
        assertEquals(step2.getString(R.string.length_too_short), ShadowToast.getTextOfLatestToast());

        // With the phone reported on Cafe, an open network, picking its row starts Step3 with no
        // dialog, and the chosen network travels in the homewifi extra.
        WifiInfo onCafe = ShadowWifiInfo.newInstance();
        shadowOf(onCafe).setSSID("Cafe");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(onCafe);
        list.performItemClick(null, 1, 1);
        Intent step3 = shadowOf(step2).getNextStartedActivity();
        assertEquals(Step3Activity.class.getName(), step3.getComponent().getClassName());
        assertEquals("Cafe", ((WifiDeviceBean) step3.getSerializableExtra("homewifi")).getSsid());

        ActivityController<Step3Activity> controller = Robolectric.buildActivity(Step3Activity.class, step3).setup();
        Step3Activity config = controller.get();
        ((EditText) config.findViewById(R.id.config_user)).setText("hubuser");
        ((EditText) config.findViewById(R.id.config_pass)).setText("123456");
        ((EditText) config.findViewById(R.id.config_confirm_pass)).setText("654321");
        // Pass and confirm differ (123456 against 654321), so pressing login shows the
        // auto_login_msg10 toast.
        config.findViewById(R.id.config_login_btn).performClick();
        assertEquals(config.getString(R.string.auto_login_msg10), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /** A code that is no gateway's keeps the wizard on step 1 with the invalid-code dialog. */
    @Test
    public void aWrongWpsCodeStaysOnStepOneWithTheInvalidCodeDialog() {
        ActivityController<Step1Activity> controller = Robolectric.buildActivity(Step1Activity.class).setup();
        Step1Activity step1 = controller.get();
        step1.findViewById(R.id.wps_btn).performClick();
        // The WPS button starts an activity for a result; the test answers it directly with a
        // result string that matches no gateway.
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "hello"));
        // getNextStartedActivity removes the intent it returns, so null here means the bad code
        // started nothing new.
        assertNull(shadowOf(step1).getNextStartedActivity());
        assertFalse(step1.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(step1.getString(R.string.auto_login_err3),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** The phone is on this network, as the system reports it. */
    private static void onNetwork(String ssid, String bssid) {
        // The connection info serves code that asks WifiManager, and the broadcast serves
        // receivers of network changes; setting both lets either way of watching see the same
        // network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        shadowOf(wifi).setConnectionInfo(info);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // networkInfo is the value of WifiManager.EXTRA_NETWORK_INFO, the constant
        // AutoTestActivityTest uses for the same extra.
        changed.putExtra("networkInfo", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(changed);
    }

    /** Lets the app and the stand-in work until the wizard has asked the system to join ssid. */
    private static void untilJoining(String ssid) throws InterruptedException {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // The wizard asks to join by adding a WifiConfiguration. Each of at most 300 rounds
        // advances the main looper 50 ms and sleeps 20 ms of real time, so work not driven by the
        // looper can progress. That caps the wait at about 6 s of real sleep before the
        // AssertionError.
        for (int i = 0; i < 300; i++) {
            for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
                if (c.SSID.equals("\"" + ssid + "\"")) {
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("the wizard never joins " + ssid);
    }

    /** Step3 puts the gateway on the home network through the gateway's own access point, then opens the main screen. */
    @Test
    public void theWizardPutsTheGatewayOnTheHomeNetworkAndOpensTheMainScreen() throws Exception {
        // Each test that talks to the gateway starts GatewayStandIn itself.
        GatewayStandIn.start(0);
        // Replaces the @Before list so the gateway's own access point, ZB_GW_A1B2, is scanned next
        // to Home.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                ShadowScanResult.newInstance("ZB_GW_A1B2", "00:11:22:33:44:03", "[ESS]", -30, 2462)));
        // The phone starts on Home, the network Step2 will hand on.
        onNetwork("Home", "00:11:22:33:44:02");
        Step2Activity step2 = step2();
        ListView networks = (ListView) step2.findViewById(R.id.list_view);
        // Row order is not scan order, so Home's row is searched for; the loop assumes Home is
        // listed.
        int home = 0;
        while (!((WifiDeviceBean) networks.getAdapter().getItem(home)).getSsid().equals("Home")) {
            home++;
        }
        networks.performItemClick(null, home, home);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.wifi_input_password)).setText("secret12");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_define).performClick();
        // Step3 is built from the intent Step2 started, so it receives the chosen network and the
        // password typed in the dialog.
        ActivityController<Step3Activity> controller = Robolectric.buildActivity(Step3Activity.class,
                shadowOf(step2).getNextStartedActivity()).setup();
        Step3Activity config = controller.get();
        ((EditText) config.findViewById(R.id.config_user)).setText(GatewayStandIn.USER);
        ((EditText) config.findViewById(R.id.config_pass)).setText(GatewayStandIn.PASSWORD);
        ((EditText) config.findViewById(R.id.config_confirm_pass)).setText(GatewayStandIn.PASSWORD);
        config.findViewById(R.id.config_login_btn).performClick();

        // The wizard first joins the gateway's access point, which the test then reports as
        // connected. The wizard then sends the home network's SSID and key to the gateway and asks
        // to rejoin Home. Once the phone is reported back on Home, it opens the main screen.
        untilJoining("ZB_GW_A1B2");
        onNetwork("ZB_GW_A1B2", "00:11:22:33:44:03");
        untilJoining("Home");
        // wifiConfig, as GatewayStandIn stored it, holds the SSID and the password typed in
        // Step2's dialog.
        assertEquals("Home", GatewayStandIn.setting("wifiConfig").optString("ssid"));
        assertEquals("secret12", GatewayStandIn.setting("wifiConfig").optString("sskey"));
        onNetwork("Home", "00:11:22:33:44:02");
        Intent main = null;
        // Polls for up to 300 rounds until Step3 starts an activity; if none comes, main stays
        // null and the assertion after the loop fails.
        for (int i = 0; i < 300 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            main = shadowOf(config).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The account typed into Step3 reaches the gateway as the netConfig username.
        assertEquals(GatewayStandIn.USER, GatewayStandIn.setting("netConfig").optString("username"));
        controller.pause().stop().destroy();
    }

    /** Step 2 moves on to step 3 once the phone has joined the picked network, also after a step 3 left while joining the gateway's access point. */
    @Test
    public void stepTwoMovesOnAfterAStepThreeLeftWhileJoiningTheGateway() throws Exception {
        GatewayStandIn.start(0);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("ZB_GW_A1B2", "00:11:22:33:44:03", "[ESS]", -30, 2462)));
        onNetwork("Home", "00:11:22:33:44:02");
        // Builds the homewifi extra that Step2 would have sent, so Step3 can be opened directly.
        WifiDeviceBean home = new WifiDeviceBean();
        home.setSsid("Home");
        home.setBssid("00:11:22:33:44:02");
        home.setCapabilities("[WPA2-PSK-CCMP][ESS]");
        home.setPassword("secret12");
        ActivityController<Step3Activity> controller = Robolectric.buildActivity(Step3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Step3Activity.class).putExtra("homewifi", home)).setup();
        Step3Activity config = controller.get();
        ((EditText) config.findViewById(R.id.config_user)).setText(GatewayStandIn.USER);
        ((EditText) config.findViewById(R.id.config_pass)).setText(GatewayStandIn.PASSWORD);
        ((EditText) config.findViewById(R.id.config_confirm_pass)).setText(GatewayStandIn.PASSWORD);
        config.findViewById(R.id.config_login_btn).performClick();
        untilJoining("ZB_GW_A1B2");
        // Back is pressed while the wizard is joining ZB_GW_A1B2, and Step3 answers by starting
        // Step2, whose intent is taken here.
        config.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(config).getNextStartedActivity();
        controller.pause().stop().destroy();
        // This new Step2 must still react to the phone joining a network even though the earlier
        // run was left halfway.
        Step2Activity step2 = Robolectric.buildActivity(Step2Activity.class, back).setup().get();
        ListView networks = (ListView) step2.findViewById(R.id.list_view);
        int cafe = 0;
        while (!((WifiDeviceBean) networks.getAdapter().getItem(cafe)).getSsid().equals("Cafe")) {
            cafe++;
        }
        // Cafe is open, so picking it opens no dialog, and Step2 moves on only after onNetwork
        // reports the phone on Cafe.
        networks.performItemClick(null, cafe, cafe);
        onNetwork("Cafe", "00:11:22:33:44:01");
        // Lets the main looper handle the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Step3Activity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the gateway's code, WPSStep1 finds that gateway on the network, logs in and opens step 2. */
    @Test
    public void theWpsCodeFindsTheGatewayAndOpensStepTwo() throws Exception {
        GatewayStandIn.start(0);
        // The mac extra carries GatewayStandIn.MAC as the code WPSStep1 searches for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WPSStep1Activity.class).putExtra("mac", GatewayStandIn.MAC);
        ActivityController<WPSStep1Activity> controller = Robolectric.buildActivity(WPSStep1Activity.class, intent).setup();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(WPSStep2Activity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** WPSStep2 registers the account on the gateway WPSStep1 reached and opens the main screen. */
    @Test
    public void theWpsStepRegistersTheAccountAndOpensTheMainScreen() throws Exception {
        GatewayStandIn.start(0);
        // DeviceConfig is static and shared across tests; it is created only when no earlier test
        // did.
        if (DeviceSdk.DeviceConfig == null) {
            DeviceSdk.DeviceConfig = new DeviceSdkImpl();
        }
        // Logs in ahead of time, in place of WPSStep1. The loop gives the session up to 200 × 20
        // ms = 4 s and carries on even if none arrives.
        DeviceSdk.DeviceConfig.connectAndLogin("192.168.1.1", "", GatewayStandIn.USER, GatewayStandIn.PASSWORD, false, false);
        for (int i = 0; i < 200 && DeviceSdk.DeviceConfig.getSession() == null; i++) {
            Thread.sleep(20);
        }
        // WPSStep2 gets no intent extras here; it works with the session DeviceConfig already
        // holds.
        ActivityController<WPSStep2Activity> controller = Robolectric.buildActivity(WPSStep2Activity.class).setup();
        WPSStep2Activity step2 = controller.get();
        ((EditText) step2.findViewById(R.id.config_user)).setText("newuser");
        ((EditText) step2.findViewById(R.id.config_pass)).setText("654321");
        ((EditText) step2.findViewById(R.id.config_confirm_pass)).setText("654321");
        step2.findViewById(R.id.config_login_btn).performClick();
        Intent main = null;
        for (int i = 0; i < 300 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            main = shadowOf(step2).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The registered account replaces the one in netConfig, so the username read back is
        // newuser, not GatewayStandIn.USER.
        assertEquals("newuser", GatewayStandIn.setting("netConfig").optString("username"));
        controller.pause().stop().destroy();
    }
}
