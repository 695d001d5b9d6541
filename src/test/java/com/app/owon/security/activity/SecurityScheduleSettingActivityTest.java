package com.app.owon.security.activity;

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

@RunWith(RobolectricTestRunner.class)
public class SecurityScheduleSettingActivityTest extends DeviceScreenTest {

    /** A schedule added on the setting screen is kept by the gateway with the choice made ("Disarm") and listed
     * again; deleted, it is gone. */
    @Test
    public void addsScheduleAndListsIt() throws Exception {
        final SecurityScheduleSettingActivity setting = open(SecurityScheduleSettingActivity.class, null);
        setting.findViewById(R.id.home_sechedule_off).performClick();
        ((CheckBox) setting.findViewById(R.id.schedule_setting_checkbox_tue)).setChecked(true);
        tap(setting, R.id.actionbar_right_save);
        waitFor(() -> setting.isFinishing());
        final SecurityScheduleListActivity list = open(SecurityScheduleListActivity.class, null);
        waitFor(() -> {
            ListView view = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
            ListAdapter a = view.getAdapter();
            if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            return a != null && a.getCount() == 1 && ((Integer[]) a.getItem(0))[2] == 0;
        });
        // deleting it on the list removes it from the gateway, and the list reads back none
        list.onDelete(0);
        waitFor(() -> {
            ListView view = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
            ListAdapter a = view.getAdapter();
            if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            return a == null || a.getCount() == 0;
        });
    }
}
