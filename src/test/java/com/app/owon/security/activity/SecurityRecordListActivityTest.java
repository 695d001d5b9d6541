/*
 * Checks the security log screens against PortalStandIn, and in one test against GatewayStandIn
 * events that reach the portal. Each test empties the static record and action lists, then fills
 * them or triggers entries. It opens a screen and polls until that screen's list shows the
 * expected count. The last test also reads back the device list the records screen stores through
 * DeviceInfoDao.
 */
package com.app.owon.security.activity;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.HeaderViewListAdapter;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import owon.sdk.database.DeviceInfoDao;
import standin.portal.PortalStandIn;

@RunWith(RobolectricTestRunner.class)
public class SecurityRecordListActivityTest extends DeviceScreenTest {

    /** The portal's security log: the records screen lists the alarms of the chosen type, the actions screen the camera actions. */
    @Test
    public void listsRecordsAndActions() throws Exception {
        PortalStandIn.start(0);
        // securityRecords and securityActions are static and keep entries between tests, so they
        // are cleared before new ones are added.
        PortalStandIn.securityRecords.clear();
        PortalStandIn.securityActions.clear();
        // utc values are in seconds, and each entry is placed between 10 and 60 seconds before
        // now.
        long now = System.currentTimeMillis() / 1000;
        PortalStandIn.securityRecords.add(new JSONObject().put("ieee", "00124B000A000003").put("ep", 1).put("name", "Front door")
                .put("zoneType", 21).put("utc", now - 60).put("status", 1).put("alarm", 1));
        PortalStandIn.securityRecords.add(new JSONObject().put("ieee", "00124B000A000004").put("ep", 1).put("name", "Hall motion")
                .put("zoneType", 13).put("utc", now - 30).put("status", 1).put("alarm", 1));
        // This third record differs in status and alarm. The records screen is expected to show
        // only two of the three, so its default choice leaves one out.
        PortalStandIn.securityRecords.add(new JSONObject().put("ieee", "00124B000A000004").put("ep", 1).put("name", "Hall motion")
                .put("zoneType", 13).put("utc", now - 20).put("status", 0).put("alarm", 2));
        PortalStandIn.securityActions.add(new JSONObject().put("utc", now - 10).put("active", 1).put("astatus", 1));

        final ListView records = rows(open(SecurityRecordListActivity.class, null));
        waitFor(() -> count(records) == 2);
        final ListView actions = rows(open(SecurityActionListActivity.class, null));
        waitFor(() -> count(actions) == 1);
    }

    /** What happens on the gateway is logged: an arming it receives is listed among the actions, a sensor's
     * alarm among the records. */
    @Test
    public void listsTheGatewaysArmingAndAlarm() throws Exception {
        PortalStandIn.start(0);
        PortalStandIn.securityRecords.clear();
        PortalStandIn.securityActions.clear();
        // The command goes to the gateway, and GatewayStandIn raises a sensor alarm. Waiting for
        // the portal's action list ensures the log is written before any screen asks for it.
        owon.sdk.command.CommandSender.getInstance().sendCommand1178();
        standin.gateway.GatewayStandIn.alarm("00124B000A000003", 1);
        waitFor(() -> !PortalStandIn.securityActions.isEmpty());
        final ListView actions = rows(open(SecurityActionListActivity.class, null));
        waitFor(() -> count(actions) == 1);
        final ListView records = rows(open(SecurityRecordListActivity.class, null));
        waitFor(() -> count(records) == 1);
    }

    /** A device gone from the log leaves the screen's stored device list, and the devices still in it stay. */
    @Test
    public void keepsTheLogsDevicesWhenOneIsGone() throws Exception {
        PortalStandIn.start(0);
        PortalStandIn.securityRecords.clear();
        for (String ieee : new String[]{"00124B000A000003", "00124B000A000004", "00124B000A000005"}) {
            PortalStandIn.securityRecords.add(new JSONObject().put("ieee", ieee).put("ep", 1).put("name", ieee)
                    .put("zoneType", 21).put("utc", System.currentTimeMillis() / 1000).put("status", 1).put("alarm", 1));
        }
        // Built directly so it can be destroyed before the second opening reads the shortened log.
        ActivityController<SecurityRecordListActivity> first = Robolectric.buildActivity(SecurityRecordListActivity.class).setup();
        waitFor(() -> new DeviceInfoDao().listRecords().size() == 3);
        first.pause().stop().destroy();
        // Drops the third device from the log; the stored list must shrink to the two left,
        // neither keeping the stale entry nor losing the others.
        PortalStandIn.securityRecords.remove(2);
        open(SecurityRecordListActivity.class, null);
        waitFor(() -> new DeviceInfoDao().listRecords().size() == 2);
    }

    private static ListView rows(android.app.Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.security_record_list)).getRefreshableView();
    }

    private static int count(ListView view) {
        ListAdapter a = view.getAdapter();
        // A pull-to-refresh list can wrap its adapter in a HeaderViewListAdapter, whose count
        // includes header rows, so unwrapping counts data rows only. Returning -1 when there is no
        // adapter keeps the polled conditions false instead of throwing.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? -1 : a.getCount();
    }
}
