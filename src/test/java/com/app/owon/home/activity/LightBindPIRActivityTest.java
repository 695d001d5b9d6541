package com.app.owon.home.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.app.owon.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import owon.sdk.command.CommandSender;
import owon.sdk.entity.DeviceInfoBean;
import owon.sdk.entity.z_SmartLightBean;
import owon.sdk.util.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LightBindPIRActivityTest extends DeviceScreenTest {

    /** The motion sensors of the device list are offered; binding one stores the linkage on the gateway,
     * and the screen reads it back and shows the bound sensor. */
    @Test
    public void bindsLightToMotionSensor() throws Exception {
        final LightBindPIRActivity screen = open(LightBindPIRActivity.class, light());
        final ListView sensors = (ListView) screen.findViewById(R.id.light_bindpri_lv);
        CommandSender.getInstance().sendCommand1009();
        waitFor(() -> sensors.getAdapter().getCount() == 1);
        View row = sensors.getAdapter().getView(0, null, sensors);
        assertEquals("Hall motion", ((TextView) row.findViewById(R.id.light_bindpir_pirname)).getText().toString());
        row.findViewById(R.id.light_bindpir_lv_item_bind).performClick();
        waitFor(() -> screen.findViewById(R.id.layout_binded).getVisibility() == View.VISIBLE);
        assertEquals("Hall motion", ((TextView) screen.findViewById(R.id.light_bindpir_pirname)).getText().toString());
        // bound forever (65535), as the linkage table reads back
        assertEquals(screen.getString(R.string.time_forever), screen.durationset.getText().toString());
    }

    /** With the gateway at GMT+8, a window edited to 22:00-06:00 replaces the rule (delete, then add) and
     * reads back as 22:00-06:00: the local times go back to the gateway's zone. */
    @Test
    public void savesEditedWindowInGatewayZone() throws Exception {
        final PrefsStore settings = new PrefsStore(RuntimeEnvironment.getApplication(), "owon_info");
        waitFor(() -> {
            return settings.getDevModel().equals("X3"); // the login's settings are all saved
        });
        settings.setTimezone(8);
        LightBindPIRActivity screen = open(LightBindPIRActivity.class, light());
        bindsLightToMotionSensorOn(screen);
        click(screen, R.id.light_bindpir_timeselect);
        final LinkageScheduleActivity edit = show(LinkageScheduleActivity.class, shadowOf(screen).getNextStartedActivity());
        ((RadioButton) edit.findViewById(R.id.linkage_timebucket)).setChecked(true);
        ((NumberPicker) edit.findViewById(R.id.linkage_schedule_start_h)).setValue(22);
        ((NumberPicker) edit.findViewById(R.id.linkage_schedule_end_h)).setValue(6);
        click(edit, R.id.actionbar_right_save);
        waitFor(() -> edit.isFinishing());
        final LightBindPIRActivity again = open(LightBindPIRActivity.class, light());
        waitFor(() -> again.findViewById(R.id.layout_binded).getVisibility() == View.VISIBLE);
        assertEquals(1, again.scheduleList.size());
        assertEquals("22:00~06:00", again.scheduleset.getText().toString());
    }

    private static DeviceInfoBean light() {
        z_SmartLightBean light = new z_SmartLightBean();
        light.setSwitchgear("on");
        return device("00124B000A000001", 1, 256, "Living room light", light);
    }

    /** Binds the first motion sensor offered, as the user does. */
    private static void bindsLightToMotionSensorOn(final LightBindPIRActivity screen) throws Exception {
        final ListView sensors = (ListView) screen.findViewById(R.id.light_bindpri_lv);
        CommandSender.getInstance().sendCommand1009();
        waitFor(() -> sensors.getAdapter().getCount() == 1);
        sensors.getAdapter().getView(0, null, sensors).findViewById(R.id.light_bindpir_lv_item_bind).performClick();
        waitFor(() -> screen.findViewById(R.id.layout_binded).getVisibility() == View.VISIBLE);
    }
}
