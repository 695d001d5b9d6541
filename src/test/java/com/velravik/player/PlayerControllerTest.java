package com.velravik.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.owon.widget.AppManager;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.platform.PlatformServer;

/** The live screen's player starts and stops a camera's video through the player controller. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        PlatformServer.start(0);
    }

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    @Test
    public void liveVideoStartsAndStops() {
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        final List<String> states = new ArrayList<>();
        SPlayer player = new SPlayer(app);
        player.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            public void OnVideoStateChanged(UniqueId tag, MediaState s) { states.add(tag + " " + s); }
            public void OnAudioStateChanged(UniqueId tag, MediaState s) { }
            public void OnCaptureStateChanged(UniqueId tag, MediaState s) { }
            public void OnTalkStateChanged(UniqueId tag, MediaState s) { }
            public void OnVideoRecordStateChanged(UniqueId tag, MediaState s) { }
        });
        Device camera = new Device();
        camera.setDeviceId("cam1");
        camera.setDeviceType(DeviceType.IPC);
        player.setSource(Collections.singletonList(camera));

        UniqueId id = new UniqueId.DeviceId("cam1");
        player.startVideo(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[[cam1] STARTING, [cam1] STARTED]", states.toString());
        assertTrue(StateMonitor.getInstance().isPlayingLiveVideo("cam1", 1));
        assertTrue(player.isInScreen(id, true));

        states.clear();
        player.stopVideo(id, false);
        assertEquals("[[cam1] STOPPING, [cam1] STOPPED, [cam1] IDLE]", states.toString());
        assertFalse(StateMonitor.getInstance().isPlayingLiveVideo("cam1", 1));
        assertFalse(player.isInScreen(id, true));

        // A camera the player was not given cannot start.
        states.clear();
        player.startVideo(new UniqueId.DeviceId("other"));
        assertEquals("[[other] START_FAIL]", states.toString());
    }
}
