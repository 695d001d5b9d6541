/*
 * Walks the IR air conditioner's find-code screen through brand and remote-model choices made in
 * popup lists. It checks that the code found in the shipped list is shown in the notice and then
 * sent to GatewayStandIn as pairCode. Verify stays disabled until both choices are made, and a
 * brand alone does not enable it.
 */
package com.app.owon.hvac.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPairCodeActivityTest extends DeviceScreenTest {

    /** Verify waits for a pick; brand, then remote model from the shipped code list give the code (shown in the
     * notice); verify sets it on the air conditioner and opens the verify screen. */
    @Test
    public void findsCodeByBrandAndModel() throws Exception {
        final SearchPairCodeActivity screen = open(SearchPairCodeActivity.class, stored("00124B000A000007", 1));
        assertFalse(screen.findViewById(R.id.verify).isEnabled());
        click(screen, R.id.ac_brand);
        ListView brands = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        // Index 1 is the second brand, shown as Brand B; the model list opened next holds two
        // entries for it.
        brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1);
        assertEquals("Brand B", ((TextView) screen.findViewById(R.id.ac_brand_content)).getText().toString());
        assertFalse(screen.findViewById(R.id.verify).isEnabled());
        click(screen, R.id.model_of_remote_controller);
        ListView models = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        assertEquals(2, models.getCount());
        // Choosing the second model, Model B2, completes the pick, so the notice reports the code
        // 11 and verify can be used.
        models.performItemClick(models.getAdapter().getView(1, null, models), 1, 1);
        assertEquals("Model B2", ((TextView) screen.findViewById(R.id.model_of_remote_controller_content)).getText().toString());
        assertEquals("Code found: 11", ((TextView) screen.findViewById(R.id.notice)).getText().toString());
        click(screen, R.id.verify);
        // By the time VerifyingActivity has started, the gateway holds pairCode 11, which the
        // assertion reads right away.
        waitForStart(screen, VerifyingActivity.class);
        assertEquals(11, GatewayStandIn.device("00124B000A000007", 1).optInt("pairCode"));
    }
}
