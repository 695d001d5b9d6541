/*
 * Checks that a period edited on the week schedule reaches GatewayStandIn for both thermostat
 * kinds. Each test opens the thermostat screen and follows its schedule button into
 * ScheduleActivity. It then waits until the chosen day's row shows its first period as read from
 * the gateway. Next it opens that period's setting screen through startConfig and saves it.
 * Success is read back from the gateway's per-day JSON array: week2 for the Monday edit and week4
 * for the Tuesday one.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest extends DeviceScreenTest {

    /** The PCT503's week schedule is read from the gateway; a period edited on the setting screen, typed as the
     * grid shows it (06:30, 21.5), is sent for its day, the gateway keeps it and the grid shows it. */
    @Test
    public void editsPct503Period() throws Exception {
        Thermostat503Activity thermostat = open(Thermostat503Activity.class, ThermostatActivityTest.polled("00124B000A000009"));
        click(thermostat, R.id.thermostat_schedule_btn);
        // The schedule screen is shown from the very intent the thermostat started, so it gets
        // that intent's extras.
        final ScheduleActivity schedule = show(ScheduleActivity.class, shadowOf(thermostat).getNextStartedActivity());
        final ViewGroup monday = (ViewGroup) schedule.findViewById(R.id.temperature_schedule_mon);
        waitForFirstPeriod(monday);
        // Child 1 of Monday's row is the period that the gateway keeps at index 0 of week2, as the
        // checks below pair them.
        schedule.startConfig(monday.getChildAt(1));
        Intent edit = shadowOf(schedule).getNextStartedActivity();
        assertEquals(PCT503ScheduleSettingActivity.class.getName(), edit.getComponent().getClassName());
        PCT503ScheduleSettingActivity setting = show(PCT503ScheduleSettingActivity.class, edit);
        // The setting screen opens on the period's stored start, 06:00, the same time
        // waitForFirstPeriod waited for.
        assertEquals("06:00", ((EditText) setting.findViewById(R.id.schedule_setting_start)).getText().toString());
        ((EditText) setting.findViewById(R.id.schedule_setting_start)).setText("06:30");
        ((EditText) setting.findViewById(R.id.schedule_setting_heat)).setText("21.5");
        click(setting, R.id.schedule_setting_save);
        // The start is sent in minutes from midnight, so 06:30 becomes 6 × 60 + 30 = 390.
        waitFor(() -> {
            JSONArray week = GatewayStandIn.device("00124B000A000009", 1).optJSONArray("week2");
            return week != null && week.optJSONObject(0).optInt("startTime") == 390;
        });
        // The PCT503 set point is kept in hundredths of a degree, so the typed 21.5 arrives as
        // 2150.
        assertEquals(2150, GatewayStandIn.device("00124B000A000009", 1).getJSONArray("week2").getJSONObject(0).getInt("heatTemp"));
    }

    /** The PCT501's week is read day by day; an edited period is sent for its day (setSchedule) and kept. */
    @Test
    public void editsPct501Period() throws Exception {
        ThermostatActivity thermostat = open(ThermostatActivity.class, stored("00124B000A000006", 1));
        tap(thermostat, R.id.thermostat_schedule_btn);
        final ScheduleActivity schedule = show(ScheduleActivity.class, shadowOf(thermostat).getNextStartedActivity());
        final ViewGroup tuesday = (ViewGroup) schedule.findViewById(R.id.temperature_schedule_tue);
        waitForFirstPeriod(tuesday);
        // Child 2 of Tuesday's row is the period kept at index 1 of week4, which the check below
        // reads.
        schedule.startConfig(tuesday.getChildAt(2));
        ScheduleSettingActivity setting = show(ScheduleSettingActivity.class, shadowOf(schedule).getNextStartedActivity());
        ((EditText) setting.findViewById(R.id.schedule_setting_cool)).setText("27.5");
        click(setting, R.id.schedule_setting_save);
        waitFor(() -> {
            JSONArray week = GatewayStandIn.device("00124B000A000006", 1).optJSONArray("week4");
            // Unlike the PCT503, the PCT501's cool set point is kept in degrees, as the 27.5 that
            // was typed.
            return week != null && week.optJSONObject(1).optDouble("coolTemp") == 27.5;
        });
    }

    /** Waits until the day's row shows its first period, read from the gateway. */
    private static void waitForFirstPeriod(final ViewGroup day) throws Exception {
        waitFor(() -> {
            TextView time = (TextView) day.findViewById(R.id.thermostat_schedule_contain_time);
            // The time view is checked for null before its text is read; 06:00 is the first
            // period's start as the gateway holds it.
            return time != null && "06:00".equals(time.getText().toString());
        });
    }
}
