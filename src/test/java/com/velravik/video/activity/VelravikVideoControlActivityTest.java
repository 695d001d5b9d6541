/*
 * Tests the live-view activity by pressing its quality and flip buttons and then reading the
 * resulting state back from StandinCamera. Each screen is built through its full lifecycle with a
 * "deviceid" extra. Work that finishes off the main thread is checked through await, which drains
 * the main looper and sleeps in turns until a condition holds. The second test opens an id that no
 * known camera carries and checks that the quality on that id stays at 0.
 */
package com.velravik.video.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.app.mysmarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.FlipType;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live view of the platform's camera: once the player has started, the picture quality picked
 * and the flip are set on the camera; a camera the app does not know gets no command.
 */
@RunWith(RobolectricTestRunner.class)
public class VelravikVideoControlActivityTest extends CameraScreenTest {
    /**
     * Polls at most 400 times. Each round advances the main looper by 50 ms, so posted UI
     * callbacks run, and also sleeps 50 ms of real time, so background threads talking to the
     * server can progress. The wait is capped at about 20 s. The final assertTrue checks the
     * condition once more, so a condition that turns true during the last round still passes.
     */
    protected static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are ready
     * for clicks as soon as this returns.
     */
    private static VelravikVideoControlActivity open(String deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoControlActivity.class)
                .putExtra("deviceid", deviceId).putExtra("title", "Camera");
        return Robolectric.buildActivity(VelravikVideoControlActivity.class, intent).setup().get();
    }

    @Test
    public void qualityPickedAndFlipAreSetOnTheCamera() throws Exception {
        // The camera starts at VERTICAL; the test later expects a single flip click to leave
        // TURN180 on it.
        StandinCamera.get(CAMERA).flipType = FlipType.VERTICAL;
        VelravikVideoControlActivity screen = open(CAMERA);
        // Lets 1.5 s of looper time pass so the player has started before any command is given.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));

        screen.findViewById(R.id.definition_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = (ListView) dialog.getWindow().findViewById(R.id.resolution_listview);
        // Picks the third row (index 2) of the quality list; the assertion below expects that row
        // to set videoQuality to 100.
        shadowOf(rows).performItemClick(2);
        // The command is sent asynchronously, so the camera is only read after the success toast
        // appears.
        await(() -> "Set Video Quality Success!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(100, StandinCamera.get(CAMERA).videoQuality);

        screen.findViewById(R.id.flip_btn).performClick();
        await(() -> StandinCamera.get(CAMERA).flipType == FlipType.TURN180);
    }

    @Test
    public void unknownCameraGetsNoCommand() throws Exception {
        VelravikVideoControlActivity screen = open("no-such-camera");
        screen.findViewById(R.id.definition_btn).performClick();
        shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.resolution_listview)).performItemClick(2);
        // There is no success signal to wait for here, so the test sleeps 200 ms for any
        // background send and then drains the looper before checking.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // A quality of 0 on this id shows that no quality command reached it.
        assertEquals(0, StandinCamera.get("no-such-camera").videoQuality);
    }
}
