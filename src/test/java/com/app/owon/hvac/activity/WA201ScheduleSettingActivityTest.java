/*
 * Adds a schedule for the IR air conditioner through its setting screen. It then confirms that
 * GatewayStandIn kept the schedule by opening the schedule list and waiting for exactly one row.
 * The setting screen is started in EDITSTATE with the stored device passed as its
 * wa201ScheduleList extra.
 */
package com.app.owon.hvac.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import owon.sdk.entity.DeviceInfoBean;

@RunWith(RobolectricTestRunner.class)
public class WA201ScheduleSettingActivityTest extends DeviceScreenTest {

    /** A schedule added for the IR air conditioner is kept by the gateway and listed by its schedule list. */
    @Test
    public void addsScheduleAndListsIt() throws Exception {
        DeviceInfoBean ac = stored("00124B000A000007", 1);
        Intent add = new Intent(RuntimeEnvironment.getApplication(), WA201ScheduleSettingActivity.class);
        add.putExtra(WA201ScheduleSettingActivity.STATE, WA201ScheduleSettingActivity.EDITSTATE);
        add.putExtra("wa201ScheduleList", ac);
        final WA201ScheduleSettingActivity setting = show(WA201ScheduleSettingActivity.class, add);
        ((CheckBox) setting.findViewById(R.id.schedule_setting_checkbox_fri)).setChecked(true);
        tap(setting, R.id.actionbar_right_save);
        // The list is opened only after the setting screen is finishing, once the save has run.
        waitFor(() -> setting.isFinishing());
        final WA201ScheduleListActivity list = open(WA201ScheduleListActivity.class, ac);
        waitFor(() -> {
            ListView view = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
            ListAdapter a = view.getAdapter();
            // PullToRefreshListView's list can wrap its adapter in a HeaderViewListAdapter;
            // unwrapping it counts only the schedule rows, so one saved schedule gives 1.
            if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            return a != null && a.getCount() == 1;
        });
    }
}
