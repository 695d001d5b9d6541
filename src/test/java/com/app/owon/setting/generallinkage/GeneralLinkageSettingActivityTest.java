package com.app.owon.setting.generallinkage;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GeneralLinkageSettingActivityTest extends DeviceScreenTest {

    /** A new linkage's triggers screen opens with its and/or setting ("or" until "and" is picked). */
    @Test
    public void newLinkageOpensItsTriggers() throws Exception {
        GeneralLinkageSettingActivity setting = open(GeneralLinkageSettingActivity.class, null);
        click(setting, R.id.linkage_triggers);
        GeneralLinkageAddTriggersActivity triggers = show(GeneralLinkageAddTriggersActivity.class,
                org.robolectric.Shadows.shadowOf(setting).getNextStartedActivity());
        org.junit.Assert.assertTrue(((android.widget.RadioButton) triggers.findViewById(R.id.trigger_opt_or)).isChecked());
    }

    /** A linkage needs a name; a named one is accepted by the gateway. */
    @Test
    public void savesNamedLinkage() throws Exception {
        final GeneralLinkageSettingActivity setting = open(GeneralLinkageSettingActivity.class, null);
        click(setting, R.id.linkage_save);
        assertFalse(setting.isFinishing());
        ((EditText) setting.findViewById(R.id.linkage_name)).setText("Night");
        click(setting, R.id.linkage_save);
        waitFor(() -> setting.isFinishing());
        // The list screen reads the rule back (1214 total, then the 1215 table).
        GeneralLinkageListActivity list = open(GeneralLinkageListActivity.class, null);
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> rows.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() != null);
        assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        // The gateway keeps the rule under its name.
        android.view.View row = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows);
        assertEquals("Night", ((android.widget.TextView) row.findViewById(R.id.schedule_name)).getText().toString());
    }
}
