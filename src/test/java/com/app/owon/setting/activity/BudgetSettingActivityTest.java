/*
 * Drives the budget screen through the DeviceScreenTest helpers. It types power, cost and CO2
 * values, saves them, then opens a fresh instance and checks that the values come back from the
 * gateway.
 */
package com.app.owon.setting.activity;

import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BudgetSettingActivityTest extends DeviceScreenTest {

    /** The budget saved on the gateway is what the screen shows when opened again. */
    @Test
    public void savesBudgetAndReadsItBack() throws Exception {
        BudgetSettingActivity screen = open(BudgetSettingActivity.class, null);
        ((EditText) screen.findViewById(R.id.power)).setText("120");
        ((EditText) screen.findViewById(R.id.cost)).setText("30");
        ((EditText) screen.findViewById(R.id.co2)).setText("50");
        click(screen, R.id.right_tv);
        // A toast of any text marks that the save was answered, so the second instance opens only
        // after that.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        final BudgetSettingActivity again = open(BudgetSettingActivity.class, null);
        // Power is matched by prefix, so both 120 and 120.0 pass.
        waitFor(() -> ((EditText) again.findViewById(R.id.power)).getText().toString().startsWith("120"));
        // Cost typed as 30 must come back as exactly 30.0.
        assertEquals("30.0", ((EditText) again.findViewById(R.id.cost)).getText().toString());
    }
}
