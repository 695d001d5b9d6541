package com.app.owon.cad.realtime;

import android.content.Intent;

import com.app.owon.DeviceScreenTest;
import com.app.owon.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import owon.sdk.entity.UsageBean;
import owon.sdk.util.PrefsStore;
import standin.gateway.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class RealtimeViewTest extends DeviceScreenTest {

    /** On a gateway that is an energy display, the main screen opens on it: the dial shows the
     * meter's power now (the plug switched on, 12.5 W) and the usage page the energy used. */
    @Test
    public void showsMeterReadings() throws Exception {
        GatewayStandIn.device("00124B000A000002", 1).put("switchgear", "on");
        // The log-in stores the gateway's type (1) just after its session; it is then made 0, the
        // type of a gateway that is an energy display.
        final PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication(), "owon_info");
        waitFor(() -> prefs.getDeviceType() == 1);
        prefs.setDeviceType(0);
        prefs.setFragmentSelect(0);
        final MainActivity main = show(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> {
            Object cad = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "cadFragment");
            Object page = cad == null ? null : ReflectionHelpers.getField(cad, "realtimeFragment");
            return page != null && "00.01".equals(ReflectionHelpers.getField(ReflectionHelpers.getField(page, "watchView"), "powerText"));
        });
        // The usage page asks for today's usage: the energy the plug has used (3.25 kWh).
        final Object usage = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "cadFragment"), "usageFragment");
        ReflectionHelpers.callInstanceMethod(usage, "recordTime", ReflectionHelpers.ClassParameter.from(int.class, 2));
        waitFor(() -> {
            UsageBean day = ((java.util.Map<String, UsageBean>) ReflectionHelpers.getField(usage, "energyBeans")).get("day");
            return day != null && Math.abs(day.getActualPower() - 3.25) < 1e-6;
        });
    }
}
