package com.app.owon.cad.realtime;

import android.content.Intent;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.app.owon.MainActivity;
import com.app.owon.widget.CustomViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.HistoryBean;
import owon.sdk.entity.UsageBean;
import owon.sdk.util.PrefsStore;
import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;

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

    /** In seconds, 1 July n years back. */
    private static long midYear(int n) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(c.get(java.util.Calendar.YEAR) - n, java.util.Calendar.JULY, 1);
        return c.getTimeInMillis() / 1000;
    }

    /** The history page of the energy display's main screen, once the year range has come (the meter
     * reads since two years back). */
    private Object historyPage() throws Exception {
        ReflectionHelpers.setStaticField(GatewayStandIn.class, "meterStart", midYear(2));
        final PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication(), "owon_info");
        waitFor(() -> prefs.getDeviceType() == 1);
        prefs.setDeviceType(0);
        prefs.setFragmentSelect(0);
        final MainActivity main = show(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "cadFragment") != null);
        final Object history = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLeftFragment"), "cadFragment"), "historyFragment");
        CommandSender.getInstance().sendCommand1050();
        waitFor(() -> ((int[]) ReflectionHelpers.getField(history, "years")).length == 3);
        return history;
    }

    /** A second year range (the meter now reads since four years back) gives each page its own year. */
    @Test
    public void historyPagesFollowANewYearRange() throws Exception {
        final Object history = historyPage();
        ReflectionHelpers.setStaticField(GatewayStandIn.class, "meterStart", midYear(4));
        CommandSender.getInstance().sendCommand1050();
        waitFor(() -> ((int[]) ReflectionHelpers.getField(history, "years")).length == 5);
        android.view.ViewGroup pages = ReflectionHelpers.getField(history, "viewFlipper");
        for (int i = 0; i < 5; i++) {
            assertEquals(((int[]) ReflectionHelpers.getField(history, "years"))[i] + "", ((TextView) pages.getChildAt(i).findViewById(R.id.year)).getText().toString());
        }
    }

    /** A swipe from this year's page on to last year's before the first reply comes: this year's
     * count (3.25 kWh) still goes to this year. */
    @Test
    public void historyReplyKeepsItsYear() throws Exception {
        final Object history = historyPage();
        CustomViewFlipper.TabIndexChangeListener swipe = ReflectionHelpers.getField(ReflectionHelpers.getField(history, "viewFlipper"), "tabChangeListener");
        swipe.onTabIndexChanged(2);
        swipe.onTabIndexChanged(1);
        final java.util.List<HistoryBean> energy = ReflectionHelpers.getField(history, "energyList");
        waitFor(() -> energy.get(1).getPower() != null && energy.get(2).getPower() != null);
        assertEquals(3.25, energy.get(2).getPowerMax(), 1e-6);
        assertEquals(0, energy.get(1).getPowerMax(), 1e-6);
    }
}
