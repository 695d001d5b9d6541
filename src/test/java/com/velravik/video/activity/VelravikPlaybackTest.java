/*
 * Drives the playback, schedule, alarm playback and local files screens for CAMERA, judging the
 * SPlayer window by the colour of one sampled pixel. GraphicsMode NATIVE makes Robolectric render
 * real bitmaps, so TextureView.getBitmap returns pixels the test can compare with the camera's
 * colours. Screens are built with Robolectric.buildActivity and a "deviceid" extra, and
 * asynchronous work is waited for with the inherited await. VideoFragment.deviceList is set before
 * every test, ahead of any screen being opened.
 */
package com.velravik.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.GridView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.devicelist.VideoFragment;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velravik.player.SPlayer;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.Velravik;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import standin.camera.StandinCamera;
import standin.platform.PlatformServer;
import owon.sdk.util.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback of the platform's camera: the SD-card entry opens the day's recordings, which list
 * what the camera's record plan put on its card, and one picked plays; a camera without a card is
 * told; an unpaid camera's cloud entry says it is not opened; the live camera's snapshot and
 * recording are written and local files list them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VelravikPlaybackTest extends CameraScreenTest {
    @Before
    public void keepCameraList() {
        // The main screen's camera list keeps the cameras for the playback screens.
        VideoFragment.deviceList = cameras;
    }

    /**
     * setup() runs create, start and resume, so the returned screen has already handled its intent
     * with the camera id.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceid", CAMERA);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The pixel near the bottom left of the window's picture, 0 before it shows one. */
    private static int pictureOf(SPlayer player) {
        Bitmap picture = ((TextureView) player.getChildAt(0)).getBitmap();
        // Samples 2 pixels in from the left and 3 up from the bottom, for example y = 477 in a
        // 480-pixel-high picture, away from the very edge.
        return picture == null ? 0 : picture.getPixel(2, picture.getHeight() - 3);
    }

    @Test
    public void sdCardHoldsWhatTheRecordPlanRecordsAndPlaysIt() throws Exception {
        // The phone on today's date, as the camera's clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A whole-day plan (00:00 to 00:00) on the day the screen ticks, today.
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoScheduleSettingActivity.class)
                .putExtra("deviceid", CAMERA).putExtra("flag", 0);
        // Flag 0 opens the schedule screen, and the two pickers below set start and end hours
        // before saving.
        VelravikVideoScheduleSettingActivity schedule = Robolectric.buildActivity(VelravikVideoScheduleSettingActivity.class, plan).setup().get();
        ((NumberPicker) schedule.findViewById(R.id.schedule_setting_numselect_start_hour)).setValue(0);
        ((NumberPicker) schedule.findViewById(R.id.schedule_setting_numselect_end_hour)).setValue(0);
        schedule.findViewById(R.id.actionbar_right_save).performClick();
        // The screen finishes after the save completes, so waiting for that ensures the plan has
        // been sent.
        await(() -> schedule.isFinishing());
        // Leaves the camera time to record under the plan, so the day's list holds a recording of
        // at least 1000 ms.
        Thread.sleep(1500);

        VelravikPlaybackActivity entry = open(VelravikPlaybackActivity.class);
        // Robolectric records started activities without launching them, so the intent is checked
        // here and the day screen is then opened separately.
        entry.findViewById(R.id.video_playback_video).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(VelravikVideoPlaybackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        VelravikVideoPlaybackActivity day = open(VelravikVideoPlaybackActivity.class);
        // Reads the activity's list directly; a size of 1 is the single recording the plan
        // produced.
        await(() -> day.mrecordInfoList != null && day.mrecordInfoList.size() == 1);
        assertTrue(day.mrecordInfoList.get(0).getTimeLen() >= 1000);
        // Picking it plays the card's recording (green) in the window.
        ListView list = ((PullToRefreshListView) day.findViewById(R.id.playback_video_scrollView)).getRefreshableView();
        // Position 1, not 0, because the pull-to-refresh list puts its header row at position 0.
        list.performItemClick(list.getChildAt(1), 1, 0);
        SPlayer player = (SPlayer) day.findViewById(R.id.surface_video_view);
        // Green is the card recording's colour, distinct from the blue live picture in the last
        // test, so matching it proves card playback.
        await(() -> pictureOf(player) == Color.GREEN);
    }

    /** After a day is picked its cloud records are the rows, and a tap on one asks for that record. */
    @Test
    public void aTappedRowOfThePickedDayAsksForItsRecord() throws Exception {
        VelravikAlarmPlayBackActivity alarms = open(VelravikAlarmPlayBackActivity.class);
        // Waits for the alarm message list to load its single message before switching to cloud
        // records.
        await(() -> alarms.msglist.size() == 1);
        // Keeps a reference to the old list, so the identity check below detects when the screen
        // replaces msglist.
        java.util.List<?> first = alarms.msglist;
        // Calls the screen's handler directly with an opened cloud state, as if the cloud query
        // had answered that way.
        alarms.showCloudInfo(new DeviceCloudInfo(cameras.get(0), CloudDetailState.OPENED_NORMAL, null));
        await(() -> alarms.msglist != first);
        java.util.ArrayList<CloudRecordInfo> day = new java.util.ArrayList<>();
        // Two 60000 ms records, starting 600000 ms and 300000 ms before now, so that is ten and
        // five minutes ago.
        day.add(new CloudRecordInfo(System.currentTimeMillis() - 600000, 60000));
        day.add(new CloudRecordInfo(System.currentTimeMillis() - 300000, 60000));
        alarms.showRecordList(day);
        ListView list = ((PullToRefreshListView) alarms.findViewById(R.id.playback_video_scrollView)).getRefreshableView();
        // Idles the main looper so the list lays out its rows before getChildAt; performItemClick
        // below returns true only if a click listener handled the row.
        shadowOf(Looper.getMainLooper()).idle();
        // The second record's row: the day has two records, the message list one message.
        assertTrue(list.performItemClick(list.getChildAt(2), 2, 0));
    }

    @Test
    public void cameraWithoutACardIsTold() throws Exception {
        // With a card size of 0, the entry must toast instead of starting the day screen.
        StandinCamera.get(CAMERA).sdSize = 0;
        VelravikPlaybackActivity entry = open(VelravikPlaybackActivity.class);
        entry.findViewById(R.id.video_playback_video).performClick();
        // String.valueOf turns a missing toast into "null", so the comparison stays false until a
        // toast shows.
        await(() -> "No SD card".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void cloudEntryOfAnUnpaidCameraSaysItIsNotOpened() throws Exception {
        VelravikPlaybackActivity entry = open(VelravikPlaybackActivity.class);
        entry.findViewById(R.id.video_playback_cloud).performClick();
        // Keeps waiting while there is no dialog or the dialog has no message_tv; it succeeds once
        // that view shows the not-opened text.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : (TextView) d.findViewById(R.id.message_tv);
            return message != null && entry.getString(R.string.dev_not_yet_open_cloud).equals(message.getText().toString());
        });
        // The unpaid cloud entry must not start any screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void snapshotAndRecordingOfTheLiveCameraAreListedInLocalFiles() throws Exception {
        // The same user name ends the folder path below, which is where the local files screen
        // looks.
        new PrefsStore(RuntimeEnvironment.getApplication(), "owon_info").setLoginUser("hubuser");
        File dir = new File(Environment.getExternalStorageDirectory(), "com.smartowon.www/screenshot/hubuser");
        // mkdirs returns false for a folder that already exists, so this also checks that the
        // folder starts out absent.
        assertTrue(dir.mkdirs());
        // A non-media file in the folder; the final count of 2 shows the screen lists only the
        // snapshot and the recording.
        assertTrue(new File(dir, "notes.txt").createNewFile());
        // A bare Activity gives the player a window, so its TextureView can render.
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SPlayer player = new SPlayer(screen);
        screen.setContentView(player);
        // The callbacks stay empty because the test reads results from the picture and the files
        // instead.
        player.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            public void OnVideoStateChanged(UniqueId tag, MediaState s) { }
            public void OnAudioStateChanged(UniqueId tag, MediaState s) { }
            public void OnCaptureStateChanged(UniqueId tag, MediaState s) { }
            public void OnTalkStateChanged(UniqueId tag, MediaState s) { }
            public void OnVideoRecordStateChanged(UniqueId tag, MediaState s) { }
        });
        // startVideo finds CAMERA among the cameras given to setSource.
        player.setSource(cameras);
        UniqueId id = new UniqueId.DeviceId(CAMERA);
        player.startVideo(id);
        // The camera's live picture (blue) shows in the window.
        await(() -> pictureOf(player) == Color.BLUE);

        File snapshot = new File(dir, "20261217101500.png");
        player.capture(id, snapshot.getPath(), false, false);
        // decodeFile returns null for a file it cannot read, so a bad snapshot fails here with an
        // exception.
        assertTrue(BitmapFactory.decodeFile(snapshot.getPath()).getWidth() > 0);
        File recording = new File(dir, "20261217101600.mp4");
        player.videoRecord(id, recording.getPath());
        // Records for about a second so the file has content before it is stopped.
        Thread.sleep(1000);
        player.stopVideoRecord(id);
        // An MP4 file starts with a 4-byte box size followed by the box type "ftyp", so bytes 4 to
        // 7 are compared below.
        byte[] head = new byte[8];
        try (java.io.FileInputStream in = new java.io.FileInputStream(recording)) {
            assertEquals(8, in.read(head));
        }
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
        // Stops the live video before the local files screen is opened.
        player.stopVideo(id, false);

        VelravikLocalFilesActivity files = Robolectric.buildActivity(VelravikLocalFilesActivity.class).setup().get();
        // getRefreshableView returns the inner GridView, whose adapter holds one entry per listed
        // file.
        GridView grid = (GridView) ((PullToRefreshGridView) files.findViewById(R.id.temperature_scrollView)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(files.findViewById(R.id.right_tv).isEnabled());
    }
}
