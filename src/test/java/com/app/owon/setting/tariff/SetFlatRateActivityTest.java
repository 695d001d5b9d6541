package com.app.owon.setting.tariff;

import android.widget.EditText;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SetFlatRateActivityTest extends DeviceScreenTest {

    /** An empty rate cannot be saved; a saved one is on the gateway: the screen opened again shows it. */
    @Test
    public void savesFlatRateAndReadsItBack() throws Exception {
        SetFlatRateActivity screen = open(SetFlatRateActivity.class, null);
        ((EditText) screen.findViewById(R.id.flat_rate_price)).setText("1");
        ((EditText) screen.findViewById(R.id.flat_rate_price)).setText("");
        assertFalse(screen.findViewById(R.id.right_tv).isClickable());
        ((EditText) screen.findViewById(R.id.flat_rate_price)).setText("0.25");
        click(screen, R.id.right_tv);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        final SetFlatRateActivity again = open(SetFlatRateActivity.class, null);
        waitFor(() -> ((EditText) again.findViewById(R.id.flat_rate_price)).getText().length() > 0);
        assertEquals("0.25", ((EditText) again.findViewById(R.id.flat_rate_price)).getText().toString());
    }

    /** A lone point enables save but is no rate: saving it sends nothing, and the screen stays. */
    @Test
    public void savesNoRateThatIsNoNumber() throws Exception {
        SetFlatRateActivity screen = open(SetFlatRateActivity.class, null);
        ((EditText) screen.findViewById(R.id.flat_rate_price)).setText(".");
        click(screen, R.id.right_tv);
        assertFalse(screen.isFinishing());
    }
}
