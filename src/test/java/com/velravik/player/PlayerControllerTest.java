/*
 * Runs SPlayer, the view group holding camera windows, under Robolectric. The tests cover live
 * video start and stop, seen through the listener's state strings and StateMonitor, a fisheye
 * camera's view and renderer, cloud record frames reaching the decoder, and talk audio reaching
 * the camera. Shadow classes declared here replace native playback, decoding and device commands.
 * Their static fields keep what the player handed them, so tests can push frames in or count
 * calls. A PlatformServer is started once for the class and the SDK is destroyed after each test.
 * Several tests poll with short sleeps because the player's work finishes off the test thread.
 */
package com.velravik.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.owon.widget.AppManager;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.Velravik;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.support.ViewRecorder;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.DeviceCmd;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.shadows.ShadowDeviceCmd;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.velravik.video.jni.shadows.ShadowCloudPlayback;
import com.velravik.video.jni.shadows.ShadowDecoder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;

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

    /** A listener that keeps the video states it hears in states. */
    private static OnMediaStateChangedListener videoStates(final List<String> states) {
        return new OnMediaStateChangedListener() {
            // Each entry is the tag's string then the state, for example [cam1] STARTING for
            // DeviceId cam1.
            public void OnVideoStateChanged(UniqueId tag, MediaState s) { states.add(tag + " " + s); }
            public void OnAudioStateChanged(UniqueId tag, MediaState s) { }
            public void OnCaptureStateChanged(UniqueId tag, MediaState s) { }
            public void OnTalkStateChanged(UniqueId tag, MediaState s) { }
            public void OnVideoRecordStateChanged(UniqueId tag, MediaState s) { }
        };
    }

    @Test
    public void liveVideoStartsAndStops() {
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        final List<String> states = new ArrayList<>();
        SPlayer player = new SPlayer(app);
        player.setOnMediaStateChangedListener(videoStates(states));
        Device camera = new Device();
        camera.setDeviceId("cam1");
        camera.setDeviceType(DeviceType.IPC);
        // setSource must come before startVideo: a device missing from the source fails to start,
        // as the last step shows.
        player.setSource(Collections.singletonList(camera));

        UniqueId id = new UniqueId.DeviceId("cam1");
        player.startVideo(id);
        // Runs the work posted to the main looper before the heard states are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[[cam1] STARTING, [cam1] STARTED]", states.toString());
        assertTrue(StateMonitor.getInstance().isPlayingLiveVideo("cam1", 1));
        assertTrue(player.isInScreen(id, true));

        states.clear();
        // The stop states are read here without idling the looper: STOPPING, STOPPED, then IDLE.
        // After that the window is out of the screen.
        player.stopVideo(id, false);
        assertEquals("[[cam1] STOPPING, [cam1] STOPPED, [cam1] IDLE]", states.toString());
        assertFalse(StateMonitor.getInstance().isPlayingLiveVideo("cam1", 1));
        assertFalse(player.isInScreen(id, true));

        // A camera the player was not given cannot start.
        states.clear();
        player.startVideo(new UniqueId.DeviceId("other"));
        // For a device not in the source, only START_FAIL is heard.
        assertEquals("[[other] START_FAIL]", states.toString());
    }

    @Test
    public void fisheyeCameraPlaysThroughTheFisheyeRenderer() throws Exception {
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        SPlayer player = new SPlayer(app);
        player.setOnMediaStateChangedListener(videoStates(new ArrayList<String>()));
        Device camera = new Device();
        camera.setDeviceId("7f5ce8f8b0000001");
        camera.setDeviceType(DeviceType.FISH_EYE_IPC);
        player.setSource(Collections.singletonList(camera));
        player.startVideo(new UniqueId.DeviceId("7f5ce8f8b0000001"));

        // The window plays it on a fisheye GL view, whose renderer takes the camera's frames.
        final VelravikGlSurfaceView fisheye = (VelravikGlSurfaceView) player.getChildAt(1);
        assertEquals(ShowMode.FISHEYE, fisheye.getShowMode());
        // until polls the condition; String.valueOf turns a null config text into the string null
        // instead of throwing before the renderer has a config.
        assertTrue(ViewRecorder.until(() -> String.valueOf(fisheye.getRenderer().getCurrConfigText()).startsWith("256_144_")));
    }

    /** The cloud playback library hands the record's frames to the receiver it was given. */
    @Implements(CloudPlayback.class)
    public static class PlayingCloudPlayback extends ShadowCloudPlayback {
        /**
         * Kept so the test can push frames into the player itself through onReceive.
         */
        static CloudPlayback.VideoRawReceiver receiver;
        /**
         * The CloudPlayback the player started, kept so its session can be read after stopping.
         */
        static CloudPlayback playing;
        @RealObject
        private CloudPlayback real;

        @Implementation
        protected int nativePlayByVideoRaw(boolean mirror, CloudPlayback.VideoRawReceiver video, CloudPlayback.AudioReceiver audio) {
            receiver = video;
            playing = real;
            return 0;
        }
    }

    /** Counts the frames given to the decoder. */
    @Implements(Decoder.class)
    public static class CountingDecoder extends ShadowDecoder {
        /**
         * volatile so the test's polling loop sees increments made on other threads.
         */
        static volatile int frames;

        @Implementation
        protected void consumeNalUnitsFromDirectBuffer(ByteBuffer bb, int size, long timestamp, boolean isKeyFrame) {
            // Counts each frame handed to the decoder without decoding it.
            frames++;
        }
    }

    @Test
    @Config(shadows = {PlayingCloudPlayback.class, CountingDecoder.class})
    public void cloudRecordFramesReachTheWindowsDecoder() throws Exception {
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        SPlayer player = new SPlayer(app);
        player.setOnMediaStateChangedListener(videoStates(new ArrayList<String>()));
        Device camera = new Device();
        camera.setDeviceId("cam2");
        // The storage type is set before setSource and startVideo.
        player.setCloudRecordStorageType(CloudRecordStorageType.FILE_STORAGE);
        // A single empty record info is the whole playlist.
        player.setSource(new CloudRecordDevice(camera, Collections.singletonList(new CloudRecordPlayInfo())));
        UniqueId id = new UniqueId.CloudId("cam2");
        player.startVideo(id);

        // Reset after startVideo and before the frame is sent, so only that frame is counted.
        CountingDecoder.frames = 0;
        // Feeds one H264 frame marked as a key frame through the receiver the player registered.
        PlayingCloudPlayback.receiver.onReceive(Decoder.DECODE_TYPE_H264, 40, 0L, true, new byte[]{0, 0, 0, 1, 0x65, 1});
        // Waits at most 100 × 20 ms, about two seconds, for the frame to reach the decoder.
        for (int i = 0; i < 100 && CountingDecoder.frames == 0; i++) Thread.sleep(20);
        assertEquals(1, CountingDecoder.frames);

        player.stopVideo(id, false);
        // After stopVideo, the playback's session must be 0 and no raw video callback may stay
        // registered for cam2 under CLOUD_VIDEO.
        assertEquals(0, PlayingCloudPlayback.playing.session);
        assertEquals(null, DevicePlayHelper.getInstance().getVideoRawDataCallback(Category.CLOUD_VIDEO, "cam2"));
    }

    /** The camera counts the talk audio sent to it. */
    @Implements(DeviceCmd.class)
    public static class HearingCamera extends ShadowDeviceCmd {
        /**
         * volatile for the same reason as frames: the polling loop reads counts made on other
         * threads.
         */
        static volatile int talkSends;

        @Implementation
        protected int call(CmdDeviceInfo info, SendMediaDataRequest request, BaseCmdResponse response) {
            // Each SendMediaDataRequest call counts as one talk send and returns 0.
            talkSends++;
            return 0;
        }
    }

    @Test
    @Config(shadows = HearingCamera.class)
    public void talkSendsTheMicrophoneToTheCameraUntilStopped() throws Exception {
        // Every read fills the buffer with alternating 3000 and -3000 samples and returns the full
        // size asked for.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) data[offset + i] = (short) (i % 2 == 0 ? 3000 : -3000);
                return size;
            }
        });
        AppManager app = (AppManager) RuntimeEnvironment.getApplication();
        final List<String> states = new ArrayList<>();
        SPlayer player = new SPlayer(app);
        player.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            public void OnVideoStateChanged(UniqueId tag, MediaState s) { }
            public void OnAudioStateChanged(UniqueId tag, MediaState s) { }
            public void OnCaptureStateChanged(UniqueId tag, MediaState s) { }
            public void OnTalkStateChanged(UniqueId tag, MediaState s) { states.add(s.toString()); }
            public void OnVideoRecordStateChanged(UniqueId tag, MediaState s) { }
        });
        Device camera = new Device();
        camera.setDeviceId("cam3");
        camera.setDeviceType(DeviceType.IPC);
        player.setSource(Collections.singletonList(camera));
        UniqueId id = new UniqueId.DeviceId("cam3");
        player.startVideo(id);
        // Reset after startVideo so only sends made after talk starts are counted.
        HearingCamera.talkSends = 0;
        player.talk(id);
        // Up to 200 tries of 20 ms, about four seconds, idling the main looper so talk state
        // callbacks posted there are heard.
        for (int i = 0; i < 200 && HearingCamera.talkSends == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(states.contains("STARTED"));
        assertTrue(HearingCamera.talkSends > 0);

        // The test waits 100 ms for sends already under way to finish. The count must then hold
        // still for a further 200 ms to show sending has stopped.
        player.stopTalk(id);
        Thread.sleep(100);
        int sent = HearingCamera.talkSends;
        Thread.sleep(200);
        assertEquals(sent, HearingCamera.talkSends);
        assertEquals("IDLE", states.get(states.size() - 1));
        player.stopVideo(id, false);
        // Cleared so the fake microphone source does not stay set for later tests.
        ShadowAudioRecord.clearSource();
    }
}
