/*
 * Each test starts from the base class's log-in and camera list and opens one screen by tapping
 * its row on the settings screen. It then waits on that screen's labels or on the latest toast,
 * and finally checks the value on StandinCamera or through the platform's push service rather than
 * trusting the screen alone.
 */
package com.velravik.video.setting;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.main.model.MainModelImpl;
import com.velravik.video.sdk.device.constant.PowerFrequency;
import com.velravik.video.setting.msgswitch.MessagePushActivity;
import com.velravik.video.setting.powerfreq.PowerFreqActivity;
import com.velravik.video.setting.time.devicezone.DeviceTimeZoneActivity;

import com.velravik.video.support.CameraScreenTest;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.camera.StandinCamera;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera setting screens against the stand-in camera and platform: power frequency and time
 * zone are shown as the camera has them and set on it, message push is set on the platform; a
 * camera the app does not know is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingScreensTest extends CameraScreenTest {
    /**
     * Only reorders openFromSettings' arguments as row, screen, device id.
     */
    private static <T extends Activity> T open(int row, Class<T> screen, String deviceId) {
        return openFromSettings(deviceId, row, screen);
    }

    /**
     * Condition for await that holds once the label reads exactly text.
     */
    private static Callable<Boolean> shows(final TextView view, final String text) {
        return () -> text.equals(view.getText().toString());
    }

    @Test
    public void powerFrequencyPickedIsSetOnTheCameraAndShown() throws Exception {
        PowerFreqActivity screen = open(R.id.setting_powerfreq_btn, PowerFreqActivity.class, CAMERA);
        TextView current = (TextView) screen.findViewById(R.id.power_freq_current);
        // Before anything is picked, the label shows 50 Hz as read from the camera.
        await(shows(current, "50 Hz"));

        screen.findViewById(R.id.power_freq_60).performClick();
        await(shows(current, "60 Hz"));
        // The label could change without the camera changing, so this reads the value the camera
        // now holds.
        assertEquals(PowerFrequency._60HZ, StandinCamera.get(CAMERA).powerFrequency);
    }

    @Test
    public void unknownCameraIsReported() throws Exception {
        // No listed camera has this id, yet the screen still opens from the settings row and
        // reports the id in a toast.
        open(R.id.setting_powerfreq_btn, PowerFreqActivity.class, "no-such-camera");
        // String.valueOf turns a missing toast into "null", so the loop keeps waiting instead of
        // failing on null.
        await(() -> "unknown device no-such-camera".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void timeZonePickedIsSetOnTheCameraAndShown() throws Exception {
        DeviceTimeZoneActivity screen = open(R.id.setting_timezone_btn, DeviceTimeZoneActivity.class, CAMERA);
        final ListView zones = (ListView) screen.findViewById(R.id.time_zone_list);
        TextView current = (TextView) screen.findViewById(R.id.time_zone_current);
        await(shows(current, "GMT+00:00"));
        // The list is filled after the screen loads, so its adapter is awaited before the search.
        await(() -> zones.getAdapter() != null);

        int tokyo = -1;
        // Searches the adapter's items for the GMT+09:00 entry; the last match wins, and tokyo
        // stays -1 if there is none.
        for (int i = 0; i < zones.getAdapter().getCount(); i++) {
            if ("GMT+09:00".equals(zones.getAdapter().getItem(i))) {
                tokyo = i;
            }
        }
        shadowOf(zones).performItemClick(tokyo);
        await(shows(current, "GMT+09:00"));
        assertEquals("GMT+09:00", StandinCamera.get(CAMERA).timeZone);
    }

    @Test
    public void messagePushTurnedOffIsKeptByThePlatform() throws Exception {
        MessagePushActivity screen = open(R.id.setting_msgpush_btn, MessagePushActivity.class, CAMERA);
        final CheckBox push = (CheckBox) screen.findViewById(R.id.message_push_switch);
        // Waits until the switch reflects the platform's status as on, before the click turns it
        // off.
        await(push::isChecked);
        push.performClick();
        // The save_success toast marks the platform's reply to the switch change.
        await(() -> screen.getString(R.string.save_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Reads the status back from the platform through the SDK's push service, so the check
        // does not depend on the screen.
        assertEquals(PushStatus.CLOSE, Velravik.get().getPushStatusService().getMsgPushStatus(1).toBlocking().first().getPushStatus());
    }
}
