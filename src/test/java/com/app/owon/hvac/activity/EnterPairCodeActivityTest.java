package com.app.owon.hvac.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterPairCodeActivityTest extends DeviceScreenTest {

    /** An empty code, letters or a code past 830 cannot be sent; a good one is set on the air conditioner and opens the verify screen. */
    @Test
    public void sendsPairingCode() throws Exception {
        final EnterPairCodeActivity screen = open(EnterPairCodeActivity.class, stored("00124B000A000007", 1));
        EditText code = (EditText) screen.findViewById(R.id.code);
        assertFalse(screen.findViewById(R.id.verify).isEnabled());
        code.setText("1a");
        assertFalse(screen.findViewById(R.id.verify).isEnabled());
        code.setText("831");
        assertFalse(screen.findViewById(R.id.verify).isEnabled());
        code.setText("12");
        click(screen, R.id.verify);
        waitForStart(screen, VerifyingActivity.class);
        assertEquals(12, GatewayStandIn.device("00124B000A000007", 1).optInt("pairCode"));
    }

    /** In Fahrenheit the verify screen shows cool 24 as 75, and 75 raised to 76 is sent as its Celsius value, 24.5. */
    @Test
    public void verifyScreenRaisesSetPointInFahrenheit() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("owon_info", 0).edit().putBoolean("tempUnit", false).commit();
        GatewayStandIn.device("00124B000A000007", 1).put("status", 0x10);
        final DeviceInfoBean d = ThermostatActivityTest.read("00124B000A000007", 1098);
        DeviceInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveWa201Device(d);
        // Not made visible: its arrows' endless animation would hold the looper.
        final VerifyingActivity screen = Robolectric.buildActivity(VerifyingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyingActivity.class).putExtra("divice_info", d)).create().start().resume().get();
        waitFor(() -> "75".equals(((TextView) screen.findViewById(R.id.aircondition_temperature_value_set)).getText().toString()));
        click(screen, R.id.aircondition_animation_up);
        waitFor(() -> GatewayStandIn.device("00124B000A000007", 1).optDouble("coolTemp") == 24.5);
    }
}
