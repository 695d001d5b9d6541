/*
 * Tests the camera settings activity: it shows detection levels read from StandinCamera, sets the
 * motion level through its list dialog, and restarts the camera. The hub row is checked to be
 * hidden for a camera id. The detection changes and the restart are confirmed both on the screen
 * and on the camera. A second test checks that a restart on an id no known camera carries leaves
 * that id without reboots and shows no toast.
 */
package com.velravik.video.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mysmarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.camera.StandinCamera;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera settings screen: it shows the camera's detection levels (and no hub rows for a camera), sets one and restarts the
 * camera; a camera id the app does not know sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VelravikVideoSettingActivityTest extends CameraScreenTest {
    /**
     * Builds the settings activity through its full lifecycle, with the "deviceid" extra naming
     * the camera.
     */
    private static VelravikVideoSettingActivity open(String deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoSettingActivity.class).putExtra("deviceid", deviceId);
        return Robolectric.buildActivity(VelravikVideoSettingActivity.class, intent).setup().get();
    }

    @Test
    public void showsAndSetsMotionDetectionAndRestartsTheCamera() throws Exception {
        // Sound detection is set to High before the screen opens. It is checked again after the
        // motion change, which shows that setting motion touches only motion detection.
        StandinCamera.get(CAMERA).soundDetection = AlarmLevel.High;
        final VelravikVideoSettingActivity screen = open(CAMERA);
        assertEquals(View.GONE, screen.findViewById(R.id.setting_hub_btn).getVisibility());
        final TextView sound = (TextView) screen.findViewById(R.id.tv_setting_sound);
        // The sound label is read from the camera asynchronously, so the test waits until it shows
        // the text for High.
        await(() -> screen.getString(R.string.text_high).equals(sound.getText().toString()));

        screen.findViewById(R.id.setting_pir_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView levels = (ListView) dialog.getWindow().findViewById(R.id.resolution_listview);
        // The row clicked is at index Medium.getIntVal(), so the dialog rows follow the order of
        // the AlarmLevel int values.
        shadowOf(levels).performItemClick(AlarmLevel.Medium.getIntVal());
        final TextView motion = (TextView) screen.findViewById(R.id.tv_setting_pir);
        await(() -> screen.getString(R.string.text_medium).equals(motion.getText().toString()));
        assertEquals(AlarmLevel.Medium, StandinCamera.get(CAMERA).motionDetection);
        assertEquals(AlarmLevel.High, StandinCamera.get(CAMERA).soundDetection);

        screen.findViewById(R.id.setting_restart_btn).performClick();
        // The restart must both reach the camera once (reboots == 1) and be confirmed by the
        // success toast.
        await(() -> StandinCamera.get(CAMERA).reboots == 1
                && screen.getString(R.string.restart_device_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownCameraSendsNothing() throws Exception {
        VelravikVideoSettingActivity screen = open("no-such-camera");
        screen.findViewById(R.id.setting_restart_btn).performClick();
        // There is no signal to wait for, so the test sleeps 200 ms for any background send and
        // then drains the looper.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, StandinCamera.get("no-such-camera").reboots);
        // No toast at all, neither success nor failure, is expected for the unknown id.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
