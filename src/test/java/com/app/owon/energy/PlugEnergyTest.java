/*
 * Checks a plug's energy screens. Each test starts the portal, which supplies the history and
 * readings. The first test switches the plug on, stores it locally, and then waits for the live
 * power text and the hourly chart. The second test leaves the plug out of the local database and
 * waits only for the power field to become visible. Reaching that state without a crash is the
 * whole test.
 */
package com.app.owon.energy;

import android.content.Intent;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.github.mikephil.charting.charts.Chart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.gateway.GatewayStandIn;
import standin.portal.PortalStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlugEnergyTest extends DeviceScreenTest {

    /** The switched-on plug's reported power shows live; the history screen charts the portal's hourly log. */
    @Test
    public void showsLivePowerAndHistory() throws Exception {
        PortalStandIn.start(0);
        // The plug is switched on in the gateway so that it reports a power value for the live
        // field.
        GatewayStandIn.device("00124B000A000002", 1).put("switchgear", "on");
        // Stores the plug locally. The second test skips this step on purpose.
        stored("00124B000A000002", 1);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugRealTimeMainActivity.class)
                .putExtra("ieee", "00124B000A000002").putExtra("ep", 1).putExtra("deviceType", 9);
        final TextView live = (TextView) show(PlugRealTimeMainActivity.class, intent)
                .findViewById(R.id.reallytime_instantaneous);
        // The whole string is compared, unit included, so any change to rounding or format fails
        // here.
        waitFor(() -> live.getText().toString().equals("0.013 kW"));

        // The same intent is used again with only its target changed, so the history screen gets
        // the same ieee, ep and deviceType.
        intent.setClass(RuntimeEnvironment.getApplication(), PlugHistoryMainActivity.class);
        final Chart hours = (Chart) show(PlugHistoryMainActivity.class, intent)
                .findViewById(R.id.history_detail_hour);
        // Chart data is set only after the portal's hourly log has arrived.
        waitFor(() -> hours.getData() != null);
    }

    /** A line of a plug the local database does not hold yet opens, and the portal's readings arrive without a crash. */
    @Test
    public void opensLineOfUnstoredPlug() throws Exception {
        PortalStandIn.start(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugRealTimeMainActivity.class)
                .putExtra("ieee", "00124B000A000002").putExtra("ep", 1).putExtra("deviceType", 0x51).putExtra("flag", 1);
        final PlugRealTimeMainActivity screen = show(PlugRealTimeMainActivity.class, intent);
        // The field becomes visible only after the readings arrive, which shows that a plug with
        // no local record got that far.
        waitFor(() -> screen.findViewById(R.id.kw_tv).getVisibility() == android.view.View.VISIBLE);
    }
}
