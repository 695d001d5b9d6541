/*
 * Tests the fisheye touch handling on a 1080 × 1920 SceneManager, whose scenes each expose their
 * mesh as a GestureHandler. The tests build MotionEvents by hand and feed them straight to a
 * scene's handler. On the first scene, a one-finger drag spins the dome and a spread changes
 * scale, with the scale clamped at 2. Lifting the finger after a spread switches to the second
 * scene once looper time passes. On the other scenes a pinch resizes the renderer viewport and
 * keeps it centred.
 */
package com.galvotra.fisheye.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galvotra.fisheye.core.Renderer;
import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.scene.Scene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureHandlerTest {

    /**
     * A new manager is built before each test, so scene and renderer state start afresh.
     */
    private SceneManager manager;

    @Before
    public void setUp() {
        manager = SceneManager.create();
        manager.init(RuntimeEnvironment.getApplication(), 1080, 1920);
    }

    /**
     * The arguments are x, y pairs, one per pointer, and pointer ids run 0, 1, … in that order.
     */
    private static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * This is ACTION_POINTER_DOWN with pointer index 1 in the index bits, meaning the second
     * finger goes down.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * Both fingers sit on the row cy, so their span starts at 2·from and moves to 2·to.
     */
    private static void pinch(GestureHandler handler, float from, float to, float cx, float cy) {
        handler.onTouchEvent(event(MotionEvent.ACTION_DOWN, cx - from, cy));
        handler.onTouchEvent(event(SECOND_DOWN, cx - from, cy, cx + from, cy));
        handler.onTouchEvent(event(MotionEvent.ACTION_MOVE, cx - to, cy, cx + to, cy));
    }

    @Test
    public void dragAroundTheCentreSpinsTheDome() {
        Scene scene1 = manager.getScene("SCENE1");
        GestureHandler swipe = scene1.getMesh();
        // from right of the centre to below it: a quarter turn clockwise on screen
        assertTrue(swipe.onTouchEvent(event(MotionEvent.ACTION_DOWN, 840, 960)));
        swipe.onTouchEvent(event(MotionEvent.ACTION_MOVE, 540, 1260));
        assertEquals(-90f, scene1.getRotation().rotationY, 1e-3f);
    }

    @Test
    public void spreadingZoomsInClampedAndSwitchesToTheSecondScene() {
        Scene scene1 = manager.getScene("SCENE1");
        GestureHandler swipe = scene1.getMesh();
        float start = scene1.getRotation().scaleX;
        pinch(swipe, 100, 200, 540, 960);
        float diagonal = (float) Math.sqrt(1080 * 1080 + 1920 * 1920);
        // The span grows from 200 to 400 px; with a diagonal of about 2202.9 the scale rises by
        // 400 / 2202.9 ≈ 0.1816.
        assertEquals(start + 2 * 200 / diagonal, scene1.getRotation().scaleX, 1e-4f);
        swipe.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 960, 1080, 960));
        // A 5000 px span would push the scale far past the limit, so it is clamped to 2.
        swipe.onTouchEvent(event(MotionEvent.ACTION_MOVE, -2000, 960, 3000, 960));
        assertEquals(2f, scene1.getRotation().scaleX, 1e-4f);

        swipe.onTouchEvent(event(MotionEvent.ACTION_UP, -2000, 960));
        // The scene switch happens on the looper after the finger lifts, so 1100 ms of looper time
        // is run before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("SCENE2", manager.getCurrentScene().getName());
    }

    @Test
    public void pinchOnTheSecondSceneResizesTheViewportAroundTheCentre() {
        manager.setCurrentScene("SCENE2");
        GestureHandler zoom = manager.getScene("SCENE2").getMesh();
        pinch(zoom, 100, 300, 540, 960);
        Renderer renderer = manager.getRenderer();
        assertTrue(renderer.width > 1080);
        // The wider viewport is shifted left by half its extra width; for example, a width of 1280
        // gives offsetX −100.
        assertEquals(-(renderer.width - 1080) / 2, renderer.offsetX, 1);
        assertEquals(-(renderer.height - 1920) / 2, renderer.offsetY, 1);
    }

    @Test
    public void pinchBelowTheHorizontalSceneScaleIsPinnedToIt() {
        manager.setCurrentScene("DomeSceneHorizontal2");
        Scene scene2 = manager.getScene("DomeSceneHorizontal2");
        // This pinch closes, with the span going from 600 to 200, so the width is held at 1080
        // times the scene's scale.
        pinch(scene2.getMesh(), 300, 100, 540, 960);
        Renderer renderer = manager.getRenderer();
        assertEquals((int) (1080 * scene2.getScale()), renderer.width);
        assertEquals(-(renderer.width - 1080) / 2, renderer.offsetX, 1);
        assertFalse(renderer.offsetY == 0);
    }
}
