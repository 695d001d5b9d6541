package com.app.owon.hvac.activity;

import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import owon.sdk.database.DeviceInfoDao;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.Wa201ParameterBean;
import standin.gateway.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class AirConditionActivityTest extends DeviceScreenTest {

    /** Tapping heat on the IR air conditioner's screen sets it to heat on the gateway. */
    @Test
    public void switchesSystemToHeat() throws Exception {
        AirConditionActivity screen = open(AirConditionActivity.class, stored("00124B000A000007", 1));
        tap(screen, R.id.aircondition_system_heat);
        waitFor(() -> "heat".equals(GatewayStandIn.device("00124B000A000007", 1).optString("mode")));
    }

    /** Raising the set point of the paired air conditioner (cool, 24), as the list saved it, sends it; the
     * gateway's answer of the new set point is kept. */
    @Test
    public void raisesSetPoint() throws Exception {
        GatewayStandIn.device("00124B000A000007", 1).put("status", 0x10);
        final DeviceInfoBean d = ThermostatActivityTest.read("00124B000A000007", 1098);
        DeviceInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveWa201Device(d);
        final AirConditionActivity screen = open(AirConditionActivity.class, d);
        waitFor(() -> "24".equals(((TextView) screen.findViewById(R.id.aircondition_temperature_value_set)).getText().toString()));
        tap(screen, R.id.aircondition_animation_up);
        waitFor(() -> ((Wa201ParameterBean) DeviceInfoDao.getInstance(screen).findWa201Device("00124B000A000007", 1).getDeviceParameter()).getCoolTemper() == 25);
    }

    /** In Fahrenheit the shown set point (75 for cool 24) raised to 76 is sent as its Celsius value, 24.5. */
    @Test
    public void raisesSetPointInFahrenheit() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("owon_info", 0).edit().putBoolean("tempUnit", false).commit();
        GatewayStandIn.device("00124B000A000007", 1).put("status", 0x10);
        final DeviceInfoBean d = ThermostatActivityTest.read("00124B000A000007", 1098);
        DeviceInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveWa201Device(d);
        final AirConditionActivity screen = open(AirConditionActivity.class, d);
        waitFor(() -> "75".equals(((TextView) screen.findViewById(R.id.aircondition_temperature_value_set)).getText().toString()));
        tap(screen, R.id.aircondition_animation_up);
        waitFor(() -> GatewayStandIn.device("00124B000A000007", 1).optDouble("coolTemp") == 24.5);
    }
}
