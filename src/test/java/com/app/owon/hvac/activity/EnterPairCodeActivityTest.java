package com.app.owon.hvac.activity;

import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
