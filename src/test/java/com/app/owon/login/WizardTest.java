package com.app.owon.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;

import com.app.mysmarthome.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import owon.sdk.entity.WifiDeviceBean;

/** The set-up wizard: Step1, the Wi-Fi list of Step2 and the account checks of Step3. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {

    @Before
    public void nearbyNetworks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
    }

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
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Home", ((WifiDeviceBean) list.getAdapter().getItem(0)).getSsid());
        list.performItemClick(null, 0, 0);
        EditText password = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.wifi_input_password);
        password.setText("secret");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_define).performClick();
        assertEquals(step2.getString(R.string.length_too_short), ShadowToast.getTextOfLatestToast());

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
        config.findViewById(R.id.config_login_btn).performClick();
        assertEquals(config.getString(R.string.auto_login_msg10), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
