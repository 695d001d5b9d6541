/*
 * Each test builds the page through pageWithCamera. That clears the camera tables, waits for login
 * mode 1, then rewrites device type and login mode to 2 so the menu entry shows. It then opens
 * MainActivity, clicks the entry, reads the page fragment from the left menu by reflection, and
 * adds camera A1002512 after a refused B1002512. open(int) clicks a page button and returns the
 * intent MainActivity started, and the test shows that intent as the camera screen. idle pumps the
 * looper for real time so that callbacks from other threads can run.
 */
package com.app.owon.wholeallyVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.app.owon.DeviceScreenTest;
import com.app.owon.MainActivity;
import com.app.owon.devicelist.LeftMenuFragment;
import com.app.owon.devicelist.SessionHolder;
import com.app.owon.evmevexVideo.activity.VideoControlActivity;
import com.app.owon.numberpicker.NumberPicker;
import com.app.owon.wholeallyVideo.activity.VideoPlaybackVideoActivity;
import com.app.owon.wholeallyVideo.activity.VideoScheduleListActivity;
import com.app.owon.wholeallyVideo.activity.VideoScheduleSettingActivity;
import com.app.owon.wholeallyVideo.database.IpcDbManager;
import com.app.owon.wholeallyVideo.model.TimeOfDay;
import com.velravik.sdk.Velravik;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.platform.PlatformServer;

/**
 * The second brand's page in the main screen's menu keeps its cameras in SQLite (a bad serial
 * refused) and opens a camera's screens with the camera session it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondBrandCameraTest extends DeviceScreenTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        // The server starts once before any test in the class.
        PlatformServer.start(0);
    }

    @After
    public void uninstall() {
        // The SDK singleton is destroyed after every test, so each test starts with its own
        // session and callbacks.
        Velravik.get().destroy();
    }

    /**
     * pageWithCamera sets these fields and open(int) reads them, so a test must call
     * pageWithCamera first.
     */
    private MainActivity main;
    private SessionHolder page;

    /** Types into the page's open dialog and presses its OK. */
    private static void enter(String text) {
        // This always uses the newest dialog, so it must follow straight after the click that
        // opened the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.wifi_input_password)).setText(text);
        dialog.findViewById(R.id.btn_define).performClick();
    }

    /** The main screen's menu opens the brand's page, which adds the camera A1002512 (a bad serial first). */
    private SessionHolder pageWithCamera() throws Exception {
        // Clearing the tables first is what lets the tests count exactly the one camera added
        // here.
        IpcDbManager.getInstance(RuntimeEnvironment.getApplication()).clearTables();
        // The gateway's type (all pages) and, in place of the access-point login's mode (1, which hides
        // the cameras), a login over the home network (2).
        final owon.sdk.util.PrefsStore prefs = new owon.sdk.util.PrefsStore(RuntimeEnvironment.getApplication(), "owon_info");
        // The wait ensures mode 1 is already stored before it is overwritten with 2 below.
        waitFor(() -> prefs.getLoginMode() == 1);
        prefs.setDeviceType(2);
        prefs.setLoginMode(2);
        main = show(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View entry = main.findViewById(R.id.evmevex_video_btn);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // 100 ms of real time with the looper pumped lets the page fragment be created before its
        // field is read.
        idle(100);
        // mLeftFragment is private, so it is read by reflection.
        page = ((LeftMenuFragment) ReflectionHelpers.getField(main, "mLeftFragment")).evmevexVideoFragment;
        page.getView().findViewById(R.id.evmevex_add).performClick();
        enter("B1002512");
        // The bad serial is refused with evmevex_serial_invalid, and the dialog stays for the
        // second entry.
        assertEquals(main.getString(R.string.evmevex_serial_invalid), ShadowToast.getTextOfLatestToast());
        enter("A1002512");
        return page;
    }

    private Intent open(int button) {
        page.getView().findViewById(button).performClick();
        // Returns the next activity MainActivity started, or null if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aCameraAddedIsRenamedAndOpens() throws Exception {
        pageWithCamera();
        ListView list = (ListView) page.getView().findViewById(R.id.evmevex_list);
        // Only one row exists: the tables were cleared and the refused serial was never stored.
        assertEquals(1, list.getCount());

        // Renamed in edit mode, which back then leaves.
        page.getView().findViewById(R.id.evmevex_edit).performClick();
        page.getView().findViewById(R.id.evmevex_rename).performClick();
        enter("Garden");
        // The new name is kept in the stored record's thumbnail field, looked up here by serial.
        assertEquals("Garden", IpcDbManager.getInstance(main).queryIpcBySerial("A1002512").getThumbnail());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(false, page.inEditMode);

        VideoControlActivity screen = show(VideoControlActivity.class, open(R.id.evmevex_live));
        assertEquals("Garden", ((TextView) screen.findViewById(R.id.device_name)).getText().toString());
        // The control screen's static mSession must be the very object held in
        // SessionHolder.session.
        assertSame(SessionHolder.session, VideoControlActivity.mSession);
    }

    /**
     * Pumps the main looper every 20 ms until the given wall time has passed. For example,
     * idle(300) gives about 15 rounds, so work posted from background threads gets run.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long end = System.nanoTime() + ms * 1000000; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void liveViewButtonsWorkAndTheRecordingIsListed() throws Exception {
        pageWithCamera();
        VideoControlActivity screen = show(VideoControlActivity.class, open(R.id.evmevex_live));
        idle(300);

        screen.findViewById(R.id.vol_btn).performClick();
        // After vol_btn is pressed, mute_btn becomes visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mute_btn).getVisibility());
        screen.findViewById(R.id.screenshot_btn).performClick();
        // The picture is saved off the main thread; under load its toast can take longer than 500 ms.
        waitFor(() -> screen.getString(R.string.text_video_screenshot_success).equals(ShadowToast.getTextOfLatestToast()));

        // Record starts; once the status poll (every 5 s) has seen it, the same button stops it.
        screen.findViewById(R.id.record_btn).performClick();
        // 5.5 s covers one 5 s status poll, after which the private mRecordFlag is read by
        // reflection.
        idle(5500);
        assertEquals(true, ReflectionHelpers.getField(screen, "mRecordFlag"));
        screen.findViewById(R.id.record_btn).performClick();
        idle(500);

        screen.findViewById(R.id.playback_btn).performClick();
        Intent playback = shadowOf(screen).getNextStartedActivity();
        VideoPlaybackVideoActivity list = show(VideoPlaybackVideoActivity.class, playback);
        idle(500);
        // The one recording made above must be the only entry in the playback screen's mTimeList.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "mTimeList")).size());
    }

    @Test
    public void qualityListsItsLabelsAndAPickIsReadBack() throws Exception {
        pageWithCamera();
        VideoControlActivity screen = show(VideoControlActivity.class, open(R.id.evmevex_live));
        idle(300);
        screen.findViewById(R.id.definition_btn).performClick();
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.resolution_listview);
        String labels = "";
        // Labels come from adapter views built with null convert views and are joined with a space
        // after each, hence the trailing space in LD SD HD.
        for (int i = 0; i < rows.getCount(); i++) {
            labels += ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.resolution_tv)).getText() + " ";
        }
        assertEquals("LD SD HD ", labels);

        // SD picked; the stream line shows the quality the camera reads back.
        rows.performItemClick(null, 1, 1);
        idle(3500);
        String stream = ((TextView) screen.findViewById(R.id.evmevex_stream)).getText().toString();
        // Only the bracketed tail from the first '(' is compared, so the rest of the stream line
        // may vary.
        assertEquals("(480p)", stream.substring(stream.indexOf('(')));
    }

    @Test
    public void aScheduleAddedIsListed() throws Exception {
        pageWithCamera();
        VideoScheduleListActivity list = show(VideoScheduleListActivity.class, open(R.id.evmevex_schedule));
        idle(300);
        // The schedule list is empty at the start because the camera was only just added.
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(list, "mVideoScheduleList")).size());

        // The list's last row (the plus) opens the setting screen; 9:00 to 11:00 today is saved.
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        // The adapter's last position is the plus row, and clicking its view starts the setting
        // screen.
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
        VideoScheduleSettingActivity add = show(VideoScheduleSettingActivity.class, shadowOf(list).getNextStartedActivity());
        ((NumberPicker) ReflectionHelpers.getField(add, "startHourPicker")).setValue(9);
        ((NumberPicker) ReflectionHelpers.getField(add, "endHourPicker")).setValue(11);
        add.findViewById(R.id.actionbar_right_save).performClick();
        idle(500);
        assertEquals(true, add.isFinishing());

        // onResume is called by reflection so the list queries again, as it would on returning to
        // it.
        ReflectionHelpers.callInstanceMethod(list, "onResume");
        idle(500);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(list, "mVideoScheduleList")).size());
    }

    @Test
    public void aScheduleOpenedForEditingShowsItsMinutes() throws Exception {
        // Monday 9:30 to 11:15; the minute pickers hold the indexes of "0", "15", "30" and "45".
        TimeOfDay plan = new TimeOfDay();
        // The fields carry packed values: 930 is 9 × 100 + 30 and 1115 is 11 × 100 + 15, while the
        // hour field holds the day.
        plan.setHour(0x02);
        plan.setMinute(930);
        plan.setSecond(1115);
        // SINGLESTATE with position 0 and a one-item planList opens the editor on that entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoScheduleSettingActivity.class)
                .putExtra(VideoScheduleSettingActivity.STATE, VideoScheduleSettingActivity.SINGLESTATE)
                .putExtra("position", 0).putExtra("planList", new ArrayList<TimeOfDay>(Arrays.asList(plan)));
        VideoScheduleSettingActivity edit = show(VideoScheduleSettingActivity.class, intent);
        // From 0, 15, 30 and 45, the 30 minutes of 9:30 is index 2 and the 15 minutes of 11:15 is
        // index 1.
        assertEquals(2, ((NumberPicker) ReflectionHelpers.getField(edit, "startMinutePicker")).getValue());
        assertEquals(1, ((NumberPicker) ReflectionHelpers.getField(edit, "endMinutePicker")).getValue());
    }
}
