/*
 * Drives the IR air conditioner's scan-for-code pairing screen, for the device stored under
 * 00124B000A000007, against GatewayStandIn. The test picks a brand from the popup list, starts the
 * scan, pauses it, steps it once and verifies. The scanCode that the gateway records shows which
 * code the screen sent at each step. The started intent shows how verify hands over to the verify
 * screen.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanPairCodeActivityTest extends DeviceScreenTest {

    /** A brand from the shipped code list starts the gateway's scan at its code; paused, next steps to the
     * following code and verify opens the verify screen. */
    @Test
    public void scansBrandCodes() throws Exception {
        final ScanPairCodeActivity screen = open(ScanPairCodeActivity.class, stored("00124B000A000007", 1));
        // Advancing the main looper's clock by 20 ms runs any work the screen posted with a short
        // delay when it opened, before the brand button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        click(screen, R.id.ac_brand);
        ListView brands = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        assertEquals(3, brands.getCount());
        // Position 1 is the second of the three brands, and its scan starts at code 10, as
        // asserted below.
        brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1);
        click(screen, R.id.search);
        waitFor(() -> screen.findViewById(R.id.stop).isShown());
        assertEquals(10, GatewayStandIn.device("00124B000A000007", 1).optInt("scanCode"));
        click(screen, R.id.stop);
        // Verify is checked only after the scan is paused, so the test waits for it to become
        // enabled before stepping with next.
        waitFor(() -> screen.findViewById(R.id.verify).isEnabled());
        click(screen, R.id.next);
        // One press of next moves the scan from code 10 to the following code, 11.
        waitFor(() -> GatewayStandIn.device("00124B000A000007", 1).optInt("scanCode") == 11);
        click(screen, R.id.verify);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VerifyingActivity.class.getName(), next.getComponent().getClassName());
        // The verify screen opened from here must carry verify_type 3.
        assertEquals(3, next.getIntExtra("verify_type", 0));
    }
}
