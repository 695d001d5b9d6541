/*
 * Checks that a schedule can be added and then seen in the list. The setting screen opens in edit
 * mode for a stored plug, with Monday ticked, and saves. The test waits for that screen to finish.
 * A list screen for the same plug must then show exactly one schedule. That schedule can only have
 * come from the gateway, because the list is a separate screen.
 */
package com.app.owon.home.activity;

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
public class HomeScheduleSettingActivityTest extends DeviceScreenTest {

    /** A schedule added for the plug is kept by the gateway and listed by the schedule list. */
    @Test
    public void addsPlugScheduleAndListsIt() throws Exception {
        // The returned bean is passed to both screens, so they refer to the same plug.
        DeviceInfoBean plug = stored("00124B000A000002", 1);
        Intent add = new Intent(RuntimeEnvironment.getApplication(), HomeScheduleSettingActivity.class);
        // The setting screen takes its state, its mode and the device as extras; these three puts
        // give it what it needs to create a schedule.
        add.putExtra(HomeScheduleSettingActivity.STATE, HomeScheduleSettingActivity.EDITSTATE);
        add.putExtra("mode", 1);
        add.putExtra(HomeScheduleListActivity.DEVICEID, plug);
        final HomeScheduleSettingActivity setting = show(HomeScheduleSettingActivity.class, add);
        ((CheckBox) setting.findViewById(R.id.schedule_setting_checkbox_mon)).setChecked(true);
        // Saving is done by tapping the action bar's save item.
        tap(setting, R.id.actionbar_right_save);
        // The test goes on only after the save has closed the screen.
        waitFor(() -> setting.isFinishing());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), HomeScheduleListActivity.class);
        // The list screen reads the device under a different key than the setting screen does.
        list.putExtra("ControlLightList", plug);
        final HomeScheduleListActivity screen = show(HomeScheduleListActivity.class, list);
        waitFor(() -> {
            ListView view = ((PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
            ListAdapter a = view.getAdapter();
            // The pull-to-refresh view can wrap the adapter to add header rows; unwrapping it
            // keeps those rows out of the count.
            if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            return a != null && a.getCount() == 1;
        });
    }
}
