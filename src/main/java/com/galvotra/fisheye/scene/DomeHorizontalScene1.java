/*
 * A horizontal dome scene that feeds its transforms to a matrix composer and drives an animation
 * through a main-looper handler. Turning auto-travel on posts message 892, and the handler then
 * starts the view's horizontal-switch animator. Turning it off removes pending 892 messages and
 * posts 566, which this handler ignores. The factory picks the rotation scale by whether the view
 * is clearly landscape, sets the dome gesture handler's yaw and pitch ranges, and then sets the
 * scene's angle limits from the view size.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.touch.DomeGestureHandler;
import com.galvotra.fisheye.touch.GestureHandler;
import com.galvotra.fisheye.matrix.MatrixComposer;
import com.galvotra.fisheye.matrix.MatrixSource;
import com.galvotra.fisheye.transform.Camera;
import com.galvotra.fisheye.transform.Projection;
import com.galvotra.fisheye.transform.Rotation;

public class DomeHorizontalScene1 extends Scene {

    /**
     * Angle limits start at ±4.1 and are replaced by updateLimits, which the factory calls on
     * every scene it builds.
     */
    private float minAngle = -4.1f;
    private float maxAngle = 4.1f;
    private int direction = 0;
    private boolean autoTravel;

    @Override
    public Object clone() {
        return copy();
    }

    private Handler handler;

    public DomeHorizontalScene1(final SceneManager view,
                                final Rotation rotation,
                                final Camera camera,
                                final Projection projection,
                                final GestureHandler mesh) {
        super(view, rotation, camera, projection, mesh);
        handler = new DomeHorizontal1Handler(Looper.getMainLooper());
    }

    public void updateLimits(float y) {
        // The limits come only from the view's width-to-height ratio: below 1.1, which covers
        // square and portrait views, gives ±3.36, and anything wider gives ±1.6.
        if (view.getWidth() / view.getHeight() < 1.1) {
            this.minAngle = -3.36F;
            this.maxAngle = 3.36F;
        } else {
            this.minAngle = -1.6F;
            this.maxAngle = 1.6F;
        }
    }

    @Override
    public MatrixSource createRenderer() {
        final MatrixSource renderer = new MatrixComposer();
        renderer.setMatrices(this.rotation, this.projection, this.camera);
        return renderer;
    }

    @Override
    public Scene copy() {
        return new DomeHorizontalScene1(this.view, this.rotation.copy(), this.camera.copy(),
                this.projection.copy(), this.mesh);
    }

    @Override
    public void setAutoTravel(boolean autoTravel) {
        // Every call is logged at error level under the same tag that getName returns.
        Log.e("DomeSceneHorizontal1", "autoTravel = " + autoTravel);
        if (autoTravel) {
            this.autoTravel = true;
            if (handler != null) {
                // Posting with zero delay defers the animator start to the main looper instead of
                // running it inside this call.
                handler.sendEmptyMessageDelayed(892, 0);
            }
        } else {
            this.autoTravel = false;
            if (handler != null) {
                // Pending 892 messages are removed first, so an animation that is still queued
                // will not start after auto-travel is turned off.
                handler.removeMessages(892);
                handler.sendEmptyMessage(566);
            }
        }
    }

    @Override
    public void stopThread() {
        super.stopThread();
    }

    public static DomeHorizontalScene1 create(final SceneManager view, final Context context,
                                              final int viewWidth, final int viewHeight) {
        final float aspectRatio = (float) viewWidth / viewHeight;
        final Projection projection = new Projection(-1 * aspectRatio, aspectRatio,
                -1, 1, 1, 1000);
        // For example, a 1920x1080 view has aspect 1.778, giving 4.1 / 1.778 ≈ 2.31, which is
        // passed to updateLimits.
        float maxZRotation = 4.1f / aspectRatio;
        final Camera camera = new Camera(0,
                0,
                0,
                0,
                0,
                4.1F,
                0,
                -1,
                0);
        Rotation rotation = new Rotation();
        // Only views with width/height of at least 1.2 take the wide branch, e.g. 1920x1080
        // (1.78); square and portrait views such as 1080x1080 or 1080x1920 get the second set of
        // scales.
        if (!(viewWidth / (1.0f * viewHeight) < 1.2) && !(viewHeight / (1.0f * viewWidth) > 1.2)) {
            rotation.scaleX = 2.6F;
            rotation.scaleY = 0.9F;
            rotation.scaleZ = 2.5F;
            rotation.yaw = -90F;
            rotation.pitch = -3.2F;
        } else {
            rotation.scaleX = 1.9F;
            rotation.scaleY = 1.2F;
            rotation.scaleZ = 1.8F;
            rotation.yaw = -90F;
            rotation.pitch = -3.2F;
        }

        DomeGestureHandler handler = new DomeGestureHandler(view, context, viewWidth, viewHeight);
        // Yaw and pitch ranges are set once, before the handler is given to the scene.
        handler.configureYawRange();
        handler.configurePitchRange();

        DomeHorizontalScene1 scene = new DomeHorizontalScene1(view, rotation, camera, projection
                , handler);
        // Called after construction because updateLimits reads the size through the scene's view
        // field.
        scene.updateLimits(maxZRotation);
        return scene;
    }

    @Override
    public String getName() {
        return "DomeSceneHorizontal1";
    }

    private class DomeHorizontal1Handler extends Handler {

        public DomeHorizontal1Handler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 892 acts here; the 566 sent when auto-travel is turned off arrives and does
            // nothing.
            if (msg.what == 892) {
                view.animateHorizontalSwitch().start();
            }
        }
    }
}
