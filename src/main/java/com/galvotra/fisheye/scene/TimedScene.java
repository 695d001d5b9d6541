/*
 * A scene that can spin its rotation's roll continuously on a background Timer. setAutoTravel and
 * scheduleRotation either start a timer that lowers roll by 0.05 every 10 ms or cancel it. A
 * rotating flag stops a second start request from creating another timer. stopThread cancels the
 * timer as well as quitting the base render thread. The factory builds a uniform scale that
 * depends on orientation, a yaw of -135 and a zoom gesture handler.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;

import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.touch.GestureHandler;
import com.galvotra.fisheye.touch.ZoomGestureHandler;
import com.galvotra.fisheye.matrix.MatrixComposer;
import com.galvotra.fisheye.matrix.MatrixSource;
import com.galvotra.fisheye.transform.Camera;
import com.galvotra.fisheye.transform.Projection;
import com.galvotra.fisheye.transform.Rotation;

import java.util.Timer;
import java.util.TimerTask;

public class TimedScene extends Scene {

    /**
     * Set true on start and cleared only by a stop request, so stopThread's cancel alone leaves it
     * true and later start requests are ignored.
     */
    private boolean rotating;

    @Override
    public Object clone() {
        return duplicate();
    }

    @Override
    public Scene copy() {
        return duplicate();
    }

    Timer timer;

    public TimedScene(final SceneManager view,
                      final Rotation rotation,
                      final Camera camera,
                      final Projection projection,
                      final GestureHandler mesh) {
        super(view, rotation, camera, projection, mesh);
    }

    @Override
    public MatrixSource createRenderer() {
        final MatrixSource renderer = new MatrixComposer();
        renderer.setMatrices(this.rotation, this.projection, this.camera);
        return renderer;
    }

    public TimedScene duplicate() {
        return new TimedScene(this.view, this.rotation.copy(), this.camera.copy(), this.projection.copy(),
                this.mesh);
    }

    @Override
    public void setAutoTravel(boolean autoTravel) {
        // Auto-travel always starts or stops with no delay.
        scheduleRotation(autoTravel, 0);
    }

    public void scheduleRotation(final boolean active, final long after) {
        final long delay;
        // Negative delays are clamped to 0 because Timer rejects a negative delay with
        // IllegalArgumentException.
        if (after < 0) {
            delay = 0;
        } else {
            delay = after;
        }
        // A start request while already rotating does nothing, even if it asks for a different
        // delay.
        if (active && !rotating) {
            rotating = true;
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread; at 0.05 every 10 ms, roll falls by about 5 per
                    // second.
                    TimedScene.this.getRotation().roll -= 0.05f;
                }
            }, delay, 10);
        } else if (!active) {
            rotating = false;
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void stopThread() {
        super.stopThread();
        if (timer != null) {
            timer.cancel();
        }
    }

    public static TimedScene create(final SceneManager view, final Context context,
                                    final int viewWidth, final int viewHeight) {

        final float aspectRatio = (float) viewWidth / viewHeight;
        final Projection projection = new Projection(-1 * aspectRatio, aspectRatio, -1, 1,
                1, 1000);
        final Camera camera = new Camera(0, 0, 0, 0, 0, 4.1F, 0, -1, 0);
        Rotation rotation = new Rotation();
        // Portrait views use a fixed 2 on every axis; others use the aspect ratio, e.g. 1280x720
        // gives about 1.778.
        float ratio = viewWidth < viewHeight ? 2 : aspectRatio;
        rotation.scaleX = ratio;
        rotation.scaleY = ratio;
        rotation.scaleZ = ratio;
        rotation.yaw = -135F;

        ZoomGestureHandler handler = new ZoomGestureHandler(view, context, viewWidth, viewHeight);

        return new TimedScene(view, rotation, camera, projection,
                handler);
    }

    @Override
    public String getName() {
        return "SCENE2";
    }
}
