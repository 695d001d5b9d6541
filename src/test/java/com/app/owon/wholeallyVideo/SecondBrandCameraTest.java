package com.app.owon.wholeallyVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.evmevexVideo.activity.VideoControlActivity;
import com.app.owon.numberpicker.NumberPicker;
import com.app.owon.wholeallyVideo.activity.VideoPlaybackVideoActivity;
import com.app.owon.wholeallyVideo.activity.VideoScheduleListActivity;
import com.app.owon.wholeallyVideo.activity.VideoScheduleSettingActivity;
import com.app.owon.widget.AppManager;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.model.MediaFile;
import com.velravik.sdk.Velravik;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.platform.PlatformServer;

/** Cameras of the second brand are kept in SQLite, each in the first free place of the list, and one opens in its screen. */
@RunWith(RobolectricTestRunner.class)
public class SecondBrandCameraTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        PlatformServer.start(0);
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    private static MediaFile camera(long no, String serial, String name) {
        MediaFile camera = new MediaFile();
        camera.setStartTime(no);
        camera.setFileName(serial);
        camera.setThumbnail(name);
        camera.setHeight(255);
        return camera;
    }

    @Test
    public void camerasAreKeptAndOneOpens() {
        Context context = (AppManager) RuntimeEnvironment.getApplication();
        IpcDbManager db = IpcDbManager.getInstance(context);
        db.clearTables();
        db.saveIpcInfo(camera(1, "A600123", "Door"));
        db.saveIpcInfo(camera(2, "A600456", "Garden"));
        // Saved again (renamed): the row is updated and keeps its place in the list.
        db.saveIpcInfo(camera(1, "A600123", "Front door"));

        assertEquals(2, db.queryAllIpcInfo().size());
        assertEquals("Front door", db.queryIpcBySerial("A600123").getThumbnail());
        assertEquals(0, db.queryIpcBySerial("A600123").getHeight());
        assertEquals("A600456", db.queryIpcByListNo(1).getFileName());

        // The brand's page in the main screen opens the camera session its screens use.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SessionHolder()).commitNow();
        assertNotNull(SessionHolder.session);

        MediaFile garden = db.queryIpcByDeviceNo(2);
        Intent open = new Intent(context, VideoControlActivity.class)
                .putExtra("channelID", garden.getStartTime()).putExtra("title", garden.getThumbnail());
        VideoControlActivity screen = Robolectric.buildActivity(VideoControlActivity.class, open).create().get();
        assertEquals("Garden", ((TextView) screen.findViewById(R.id.device_name)).getText().toString());
        assertSame(SessionHolder.session, VideoControlActivity.mSession);
    }

    private static void idle(long ms) throws InterruptedException {
        for (long end = System.nanoTime() + ms * 1000000; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void liveViewButtonsWorkAndTheRecordingIsListed() throws Exception {
        Context context = (AppManager) RuntimeEnvironment.getApplication();
        IpcDbManager db = IpcDbManager.getInstance(context);
        db.clearTables();
        db.saveIpcInfo(camera(1, "A600123", "Door"));
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SessionHolder()).commitNow();
        Intent open = new Intent(context, VideoControlActivity.class).putExtra("channelID", 2L).putExtra("title", "Door");
        VideoControlActivity screen = Robolectric.buildActivity(VideoControlActivity.class, open).setup().get();
        idle(300);

        screen.findViewById(R.id.vol_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mute_btn).getVisibility());
        screen.findViewById(R.id.screenshot_btn).performClick();
        idle(500);
        assertEquals(screen.getString(R.string.text_video_screenshot_success), ShadowToast.getTextOfLatestToast());

        // Record starts; once the status poll (every 5 s) has seen it, the same button stops it.
        screen.findViewById(R.id.record_btn).performClick();
        idle(5500);
        assertEquals(true, ReflectionHelpers.getField(screen, "mRecordFlag"));
        screen.findViewById(R.id.record_btn).performClick();
        idle(500);

        screen.findViewById(R.id.playback_btn).performClick();
        Intent playback = shadowOf(screen).getNextStartedActivity();
        VideoPlaybackVideoActivity list = Robolectric.buildActivity(VideoPlaybackVideoActivity.class, playback).setup().get();
        idle(500);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "mTimeList")).size());
    }

    @Test
    public void aScheduleAddedIsListed() throws Exception {
        Context context = (AppManager) RuntimeEnvironment.getApplication();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SessionHolder()).commitNow();
        Intent open = new Intent(context, VideoScheduleListActivity.class).putExtra("channelID", 3L);
        VideoScheduleListActivity list = Robolectric.buildActivity(VideoScheduleListActivity.class, open).setup().get();
        idle(300);
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(list, "mVideoScheduleList")).size());

        // The list's last row (the plus) opens the setting screen; 9:00 to 11:00 today is saved.
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
        VideoScheduleSettingActivity add = Robolectric.buildActivity(VideoScheduleSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((NumberPicker) ReflectionHelpers.getField(add, "startHourPicker")).setValue(9);
        ((NumberPicker) ReflectionHelpers.getField(add, "endHourPicker")).setValue(11);
        add.findViewById(R.id.actionbar_right_save).performClick();
        idle(500);
        assertEquals(true, add.isFinishing());

        ReflectionHelpers.callInstanceMethod(list, "onResume");
        idle(500);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "mVideoScheduleList")).size());
    }
}
