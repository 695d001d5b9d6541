package com.app.owon.hvac.activity;

import android.view.View;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gateway.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class ThermostatActivityTest extends DeviceScreenTest {

    /** Choosing cool in the system menu puts the thermostat in cool mode on the gateway. */
    @Test
    public void switchesSystemToCool() throws Exception {
        ThermostatActivity screen = open(ThermostatActivity.class, stored("00124B000A000006", 1));
        View cool = new View(screen);
        cool.setId(R.id.thermostat_pop_system_cool);
        screen.onClick(cool);
        waitFor(new Check() {
            public boolean done() {
                return "cool".equals(GatewayStandIn.device("00124B000A000006", 1).optString("mode"));
            }
        });
    }
}
