package com.velravik.video.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.activity.VelravikVideoSettingActivity;
import com.velravik.video.main.model.MainModelImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import standin.camera.StandinCamera;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screens' tests: the platform stand-in runs; before each test the user logs in and the
 * cameras are listed, as the main screen's camera page does; after it the SDK is uninstalled.
 */
public abstract class CameraScreenTest {
    protected static final String CAMERA = PlatformServer.DEVICE_ID;
    /** The cameras the list gave. */
    protected List<Device> cameras;

    @BeforeClass
    public static void startPlatform() throws Exception {
        PlatformServer.start(0);
    }

    @Before
    public void logInAndListCameras() {
        PlatformServer.reset();
        StandinCamera.clear();
        new LoginModelImpl().login(PlatformServer.USER, PlatformServer.PASSWORD).toBlocking().first();
        cameras = new MainModelImpl().getDevices().toBlocking().first();
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    /** Lets the app work until done holds (at most 20 s), and fails if it does not. */
    protected static void await(Callable<Boolean> done) throws Exception {
        assertTrue(ViewRecorder.until(done));
    }

    /** Opens a camera's settings screen, taps the row and opens the screen that the tap starts. */
    public static <T extends Activity> T openFromSettings(String deviceId, int row, Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelravikVideoSettingActivity.class).putExtra("deviceid", deviceId);
        VelravikVideoSettingActivity settings = Robolectric.buildActivity(VelravikVideoSettingActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        settings.findViewById(row).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
