package com.velravik.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Time;
import android.widget.GridView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.devicelist.VideoFragment;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.main.model.MainModelImpl;

import com.velravik.video.support.CameraScreenTest;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Callable;

import standin.camera.StandinCamera;
import standin.platform.PlatformServer;
import owon.sdk.util.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback of the platform's camera: the SD-card entry opens the day's recordings, which list
 * what the camera's card holds; a camera without a card is told; an unpaid camera's cloud entry
 * says it is not opened; local files list the user's snapshots and recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class VelravikPlaybackTest extends CameraScreenTest {
    @Before
    public void keepCameraList() {
        // The main screen's camera list keeps the cameras for the playback screens.
        VideoFragment.deviceList = cameras;
    }

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceid", CAMERA);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void sdCardEntryOpensTheDaysRecordingsOfTheCard() throws Exception {
        // Today as the app tells it (the phone's clock), at ten o'clock.
        Time today = new Time();
        today.setToNow();
        Calendar tenOClock = Calendar.getInstance();
        tenOClock.clear();
        tenOClock.set(today.year, today.month, today.monthDay, 10, 0);
        StandinCamera.get(CAMERA).sdRecords.add(new RecordListResponse.RecordInfo(tenOClock.getTimeInMillis() / 1000, 300));

        VelravikPlaybackActivity entry = open(VelravikPlaybackActivity.class);
        entry.findViewById(R.id.video_playback_video).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(VelravikVideoPlaybackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        VelravikVideoPlaybackActivity day = open(VelravikVideoPlaybackActivity.class);
        await(() -> day.mrecordInfoList != null && day.mrecordInfoList.size() == 1);
        assertEquals(tenOClock.getTimeInMillis() / 1000 * 1000, day.mrecordInfoList.get(0).getStartTime());
        assertEquals(300000, day.mrecordInfoList.get(0).getTimeLen());
    }

    @Test
    public void cameraWithoutACardIsTold() throws Exception {
        StandinCamera.get(CAMERA).sdSize = 0;
        VelravikPlaybackActivity entry = open(VelravikPlaybackActivity.class);
        entry.findViewById(R.id.video_playback_video).performClick();
        await(() -> "No SD card".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void cloudEntryOfAnUnpaidCameraSaysItIsNotOpened() throws Exception {
        VelravikPlaybackActivity entry = open(VelravikPlaybackActivity.class);
        entry.findViewById(R.id.video_playback_cloud).performClick();
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : (TextView) d.findViewById(R.id.message_tv);
            return message != null && entry.getString(R.string.dev_not_yet_open_cloud).equals(message.getText().toString());
        });
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void localFilesListTheUsersSnapshotsAndRecordingsOnly() throws Exception {
        new PrefsStore(RuntimeEnvironment.getApplication(), "owon_info").setLoginUser("hubuser");
        File dir = new File(Environment.getExternalStorageDirectory(), "com.smartowon.www/screenshot/hubuser");
        assertTrue(dir.mkdirs());
        assertTrue(new File(dir, "20261217101500.png").createNewFile());
        assertTrue(new File(dir, "20261217101600.mp4").createNewFile());
        assertTrue(new File(dir, "notes.txt").createNewFile());

        VelravikLocalFilesActivity files = Robolectric.buildActivity(VelravikLocalFilesActivity.class).setup().get();
        GridView grid = (GridView) ((PullToRefreshGridView) files.findViewById(R.id.temperature_scrollView)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(files.findViewById(R.id.right_tv).isEnabled());
    }
}
