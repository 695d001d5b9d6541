package com.app.owon.setting.tariff;

import android.content.Intent;
import android.widget.LinearLayout;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import owon.sdk.entity.TouPriceBean;


@RunWith(RobolectricTestRunner.class)
public class SetTouPriceActivityTest extends DeviceScreenTest {

    /** With no price labels saved the screen says so; a saved label is read back as a row. */
    @Test
    public void savesPriceLabelAndReadsItBack() throws Exception {
        final SetTouPriceActivity empty = open(SetTouPriceActivity.class, null);
        // The screen asks in onCreate but hears replies only from onResume on; a loopback reply can come
        // first, so the test asks once more, as the screen does.
        empty.mowonsdkutil.queryHistory();
        waitFor(() -> empty.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));

        ArrayList<TouPriceBean> prices = new ArrayList<TouPriceBean>();
        TouPriceBean peak = new TouPriceBean();
        peak.setId(1);
        peak.setLable("Peak");
        peak.setPrice(0.3);
        peak.setCurrency(820);
        prices.add(peak);
        final SetTouPriceActivity screen = show(SetTouPriceActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetTouPriceActivity.class).putExtra("tou_prices", prices));
        click(screen, R.id.save_btn);
        waitFor(() -> screen.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));

        final SetTouPriceActivity again = open(SetTouPriceActivity.class, null);
        again.mowonsdkutil.queryHistory();
        waitFor(() -> ((LinearLayout) again.findViewById(R.id.scrollContent)).getChildCount() == 3);
    }
}
