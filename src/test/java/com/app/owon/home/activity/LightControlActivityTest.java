/*
 * Checks the light control screen in three tests. The first reads a brightness of 200 from the
 * gateway, switches the light off, and checks the gateway's state and that the brightness stays
 * the same. The second sends an off command for a different device and waits another second. It
 * then checks that this light's icon still shows the open drawable. The third builds a seek bar in
 * code and checks that it takes an exact width.
 */
package com.app.owon.home.activity;


import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.app.owon.widget.LightControlSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.z_SmartLightBean;
import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LightControlActivityTest extends DeviceScreenTest {

    /** The screen reads the light's brightness from the gateway, and its off button switches it off there. */
    @Test
    public void readsBrightnessAndSwitchesOff() throws Exception {
        z_SmartLightBean light = new z_SmartLightBean();
        light.setSwitchgear("on");
        final LightControlActivity screen = open(LightControlActivity.class,
                device("00124B000A000001", 1, 256, "Living room light", light));
        // The screen opens with only the switch state in the bean. A value of 200 can therefore
        // only come from the gateway's reply.
        waitFor(() -> ((LightControlSeekBar) screen.findViewById(R.id.light_sb_brightness)).getValue() == 200);
        click(screen, R.id.light_switch_off);
        waitFor(() -> "off".equals(GatewayStandIn.device("00124B000A000001", 1).optString("switchgear")));
        // Switching off must leave the brightness alone, so the bar still shows 200 after the
        // gateway reports off.
        assertEquals(200, ((LightControlSeekBar) screen.findViewById(R.id.light_sb_brightness)).getValue());
    }

    /** The light's icon stays on when the switch reply of another light (the dimmer, switched off) comes in. */
    @Test
    public void anotherLightsSwitchReplyLeavesTheIcon() throws Exception {
        z_SmartLightBean light = new z_SmartLightBean();
        light.setSwitchgear("on");
        final LightControlActivity screen = open(LightControlActivity.class,
                device("00124B000A000001", 1, 256, "Living room light", light));
        waitFor(() -> ((LightControlSeekBar) screen.findViewById(R.id.light_sb_brightness)).getValue() == 200);
        // The off command goes to a different ieee, so any change to this screen's icon would come
        // from a reply for another device.
        CommandSender.getInstance().sendCommand1143("00124B000A00000B", 1, false);
        waitFor(() -> "off".equals(GatewayStandIn.device("00124B000A00000B", 1).optString("switchgear")));
        // A fixed one-second wait lets any late reaction to that reply reach the icon before it is
        // checked.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // Drawable instances differ on each load, so the test compares their shared constant state
        // instead.
        assertSame(screen.getDrawable(R.drawable.z_ha_list_light_open).getConstantState(),
                screen.findViewById(R.id.light_icon).getBackground().getConstantState());
    }

    /** A seek bar made in code, without the layouts' attributes, is measured like theirs. */
    @Test
    public void aSeekBarMadeInCodeMeasures() throws Exception {
        LightControlSeekBar bar = new LightControlSeekBar(org.robolectric.RuntimeEnvironment.getApplication());
        // With an exact spec of 600 by 80, the measured width must be exactly 600. A bar with no
        // layout attributes must not fail or change that width.
        bar.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(80, android.view.View.MeasureSpec.EXACTLY));
        assertEquals(600, bar.getMeasuredWidth());
    }
}
