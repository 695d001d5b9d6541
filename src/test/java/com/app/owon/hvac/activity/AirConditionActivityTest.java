package com.app.owon.hvac.activity;


import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
