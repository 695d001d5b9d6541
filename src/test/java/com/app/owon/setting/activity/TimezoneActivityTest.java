/*
 * Checks the time-zone screen. One test clicks the Asia/Tokyo row and waits until the owon_info
 * preferences hold that zone. The second test stores a camera record and opens a camera session in
 * the static SessionHolder.session, reuses the first test, then polls that session until it
 * reports the same zone.
 */
package com.app.owon.setting.activity;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.evmevex.qysdk.QYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import owon.sdk.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class TimezoneActivityTest extends DeviceScreenTest {

    /** A zone picked from the list is set on the gateway, and the phone keeps it once the gateway accepts it. */
    @Test
    public void setsTimezone() throws Exception {
        TimezoneActivity screen = open(TimezoneActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.timezone_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is a map whose id key holds the zone name. The loop clicks every
            // matching row and does not stop at the first.
            if ("Asia/Tokyo".equals(((Map<?, ?>) adapter.getItem(i)).get("id"))) {
                list.performItemClick(list, i, i);
            }
        }
        // This is polled rather than asserted, because the area reaches the preferences only after
        // the gateway replies.
        waitFor(() -> "Asia/Tokyo".equals(new PrefsStore(RuntimeEnvironment.getApplication(), "owon_info").getArea()));
    }

    /** With the second brand's camera session open, the zone picked also goes to the stored camera's channel. */
    @Test
    public void setsTimezoneOnCameras() throws Exception {
        MediaFile camera = new MediaFile();
        camera.setFileName("A1002512");
        camera.setStartTime(1);
        camera.setStatus(1);
        IpcDbManager.getInstance(RuntimeEnvironment.getApplication()).saveIpcInfo(camera);
        // SessionHolder.session is static and shared with the screens, so it is set before the
        // screen runs and cleared at the end.
        SessionHolder.session = QYSDK.CreateSession(RuntimeEnvironment.getApplication());
        final String[] zone = new String[1];
        setsTimezone();
        waitFor(() -> {
            // Each poll sends a fresh query with argument 2 and then checks the zone left by an
            // earlier callback, so the match may show up a few polls later.
            SessionHolder.session.QueryDevRunStatusInfo(2, (ret, info) -> zone[0] = info.getDevCityZone());
            return "Asia/Tokyo".equals(zone[0]);
        });
        SessionHolder.session = null;
    }
}
