/*
 * Drives VelravikGlSurfaceView and its VelravikRenderer in fisheye mode by calling the renderer's
 * GL callbacks by hand, in the order the GL thread would: surface created, surface changed, a
 * frame update, then draws. Frames are synthetic I420 buffers with a lit, centred circle, from
 * which the renderer works out the lens type and mounting. The tests read these back as config
 * text and as the view's orientation. They also check that a drag changes the scene's matrix, that
 * a screenshot is written on the next draw, and that malformed config strings leave the config
 * unchanged.
 */
package com.velravik.video.view.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galvotra.fisheye.render.FisheyeRenderer.DisplayScene;
import com.velravik.video.sdk.player.ShowMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VelravikGlSurfaceViewTest {

    /** An I420 frame whose lit fisheye circle has the given radius, centred. */
    private static ByteBuffer frame(int w, int h, int radius) {
        // I420 takes w*h luma bytes plus two quarter-size chroma planes; 640x480 gives 460800
        // bytes, all zero to begin with.
        byte[] data = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                if ((x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2) < radius * radius) data[y * w + x] = (byte) 200;
        return ByteBuffer.wrap(data);
    }

    private static MotionEvent touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time and event time are both now, and the last 0 is the meta state.
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    @Test
    public void fisheyeViewMeasuresTheLensDrawsAndTurnsWithTheFinger() {
        VelravikGlSurfaceView view = new VelravikGlSurfaceView(RuntimeEnvironment.getApplication());
        view.init(ShowMode.FISHEYE);
        VelravikRenderer renderer = view.getRenderer();
        // what the GL thread does for a 1080x1920 surface
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.update(frame(640, 480, 240), 640, 480);
        renderer.onDrawFrame(null);

        // a lit circle as high as the frame is the 130W lens (type 2), shown as a vertical dome
        assertEquals("640_480_2_0", renderer.getCurrConfigText());
        assertEquals(DisplayScene.DOME_VERTICAL, view.getFishEyeOrientation());

        // The matrix before any touch, kept as text so it can be compared afterwards.
        String before = java.util.Arrays.toString(matrixAfterDraw(renderer));
        // The finger goes down 300 px right of the centre of the 1080x1920 surface, then moves 300
        // px left and 300 px down, onto the centre column.
        assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 840, 960)));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 540, 1260));
        assertNotEquals(before, java.util.Arrays.toString(matrixAfterDraw(renderer)));

        // a screenshot is taken from the next frame drawn and reported with its file name
        final String[] shot = new String[1];
        renderer.setScreenShotCallback(new com.velravik.video.sdk.helper.ScreenShotHelper.OnScreenshotCallback() {
            public void onScreenShot(String fileName) { shot[0] = fileName; }
        });
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        // The request only waits here; the file and the callback come from the onDrawFrame that
        // follows.
        renderer.screenShot(file.getPath(), false, false);
        renderer.onDrawFrame(null);
        assertEquals(file.getPath(), shot[0]);
        assertTrue(file.length() > 0);

        view.setFishEyeOrientation(DisplayScene.DOME_HORIZONTAL);
        assertEquals(DisplayScene.DOME_HORIZONTAL, view.getFishEyeOrientation());
        renderer.destory();
    }

    @Test
    public void configTextSetsLensAndMountingAndBadTextIsIgnored() {
        VelravikGlSurfaceView view = new VelravikGlSurfaceView(RuntimeEnvironment.getApplication());
        view.init(ShowMode.FISHEYE);
        VelravikRenderer renderer = view.getRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.update(frame(640, 480, 240), 640, 480);

        // offsets 0_0, lens type 1 (100W), mounting 1 (horizontal): read back as the config text
        renderer.setFishConfigure(com.galvotra.fisheye.render.FisheyeRenderer.SourceType.REAL_TIME, "0_0_1_1");
        renderer.update(frame(640, 480, 240), 640, 480);
        assertEquals(DisplayScene.DOME_HORIZONTAL, view.getFishEyeOrientation());
        assertEquals("640_480_1_1", renderer.getCurrConfigText());

        // Each of these is ignored: lens type 7, mounting 2, only three fields, a letter, and an
        // empty field; the config stays 640_480_1_1.
        for (String bad : new String[]{"0_0_7_1", "0_0_1_2", "0_0_1", "a_0_1_1", "_0_1_1"}) {
            renderer.setFishConfigure(com.galvotra.fisheye.render.FisheyeRenderer.SourceType.REAL_TIME, bad);
            assertEquals(bad, "640_480_1_1", renderer.getCurrConfigText());
        }
    }

    private static float[] matrixAfterDraw(VelravikRenderer renderer) {
        renderer.onDrawFrame(null);
        // Reaches the current scene's matrix through the private fields mRenderer and
        // sceneManager, after a draw so that the matrix reflects the latest touch.
        com.galvotra.fisheye.render.FisheyeRenderer inner = org.robolectric.util.ReflectionHelpers.getField(renderer, "mRenderer");
        com.galvotra.fisheye.manager.SceneManager manager = org.robolectric.util.ReflectionHelpers.getField(inner, "sceneManager");
        return manager.getCurrentScene().createRenderer().getMatrix();
    }
}
