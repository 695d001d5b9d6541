/*
 * A horizontal dome scene that can sweep its camera angle back and forth on a background Timer.
 * Turning auto-travel on posts 892 to a main-looper handler, which starts the timer. Turning it
 * off removes pending 892 messages and posts 566, which cancels the timer, and stopThread also
 * cancels it directly. Each tick moves the camera angle 0.003 toward the view's current yaw bound
 * and reverses at either bound. The factory sizes the rotation from the aspect ratio, sets the
 * touch controller's yaw and pitch limits and applies the angle limits.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.touch.GestureHandler;
import com.galvotra.fisheye.touch.HorizontalDomeTouchController;
import com.galvotra.fisheye.matrix.MatrixComposer;
import com.galvotra.fisheye.matrix.MatrixSource;
import com.galvotra.fisheye.transform.Camera;
import com.galvotra.fisheye.transform.Projection;
import com.galvotra.fisheye.transform.Rotation;

import java.util.Timer;
import java.util.TimerTask;

public class DomeHorizontalScene2 extends Scene {

    private Timer timer;
    private float minAngle = -4.1f;
    private float maxAngle = 4.1f;
    /**
     * Sweep direction: 0 lowers the camera angle and 1 raises it; it is not reset when the timer
     * restarts, so a resumed sweep keeps its last direction.
     */
    private int direction = 0;
    private boolean autoTravel;

    @Override
    public Object clone() {
        return copy();
    }

    private Handler handler;

    public DomeHorizontalScene2(final SceneManager view,
                                final Rotation rotation,
                                final Camera camera,
                                final Projection projection,
                                final GestureHandler mesh) {
        super(view, rotation, camera, projection, mesh);
        // getScale is overridden below and does not read this field, so this value is not what
        // callers of getScale receive.
        this.scale = 1.8f;
        handler = new DomeHorizontal2Handler(Looper.getMainLooper());
    }

    public void updateLimits(float y) {
        // Same rule as the other horizontal dome scene: a width/height ratio below 1.1 gives
        // ±3.36, and wider views get ±1.6.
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
        return new DomeHorizontalScene2(this.view, this.rotation.copy(), this.camera.copy(),
                this.projection.copy(), this.mesh);
    }

    @Override
    public void setAutoTravel(boolean autoTravel) {
        if (autoTravel) {
            this.autoTravel = true;
            if (handler != null) {
                // The timer is started on the main looper by the handler, not directly on the
                // calling thread.
                handler.sendEmptyMessageDelayed(892, 0);
            }
        } else {
            this.autoTravel = false;
            if (handler != null) {
                handler.removeMessages(892);
                handler.sendEmptyMessage(566);
            }
        }
    }

    @Override
    public void stopThread() {
        super.stopThread();
        // A queued 892 is removed first so it cannot start a fresh timer after the scene has been
        // stopped.
        if (handler != null) {
            handler.removeMessages(892);
        }
        stopTimer();
    }

    public static DomeHorizontalScene2 create(final SceneManager view, final Context context,
                                              final int viewWidth, final int viewHeight) {
        final float aspectRatio = (float) viewWidth / viewHeight;
        final Projection projection = new Projection(-1 * aspectRatio, aspectRatio,
                -1, 1, 1, 1000);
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
        // Portrait views use a fixed 2 on every axis; others use the aspect ratio, e.g. 1920x1080
        // gives about 1.778.
        float ratio = viewWidth < viewHeight ? 2 : aspectRatio;
        rotation.scaleX = ratio;
        rotation.scaleY = ratio;
        rotation.scaleZ = ratio;
        rotation.yaw = -90F;
        rotation.pitch = 0.0F;

        HorizontalDomeTouchController handler = new HorizontalDomeTouchController(view, context, viewWidth, viewHeight);
        // Limits are configured once here, before the controller is handed to the scene.
        handler.updateYawLimits();
        handler.updatePitchLimits();

        DomeHorizontalScene2 scene = new DomeHorizontalScene2(view, rotation, camera, projection
                , handler);
        scene.updateLimits(maxZRotation);
        return scene;
    }

    private void stopTimer() {
        // The timer field is left set after cancel; startTimer cancels it again, which Timer
        // treats as a no-op, before creating a replacement.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Sweeps the camera back and forth between the view's limits.
     */
    private void startTimer() {
        // Cancelling first keeps repeated 892 messages from leaving two timers stepping the same
        // angle.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and reads the yaw bounds from the view on
                // every tick, so the limits follow the view.
                float angle = getCamera().angle;
                // Bounds are checked before the step, so the angle can pass a bound by up to one
                // 0.003 step before it turns; at or below the minimum the direction becomes 1, and
                // at or above the maximum it becomes 0.
                if (angle <= view.getMinYaw()) {
                    direction = 1;
                }
                if (angle >= view.getMaxYaw()) {
                    direction = 0;
                }
                // At a 10 ms period the angle moves about 0.3 per second; e.g. from 1.0 moving
                // down, one tick gives 0.997.
                if (direction == 0) {
                    angle -= 0.003f;
                } else if (direction == 1) {
                    angle += 0.003f;
                }
                getCamera().angle = angle;
            }
        }, 0, 10);
    }

    @Override
    public float getScale() {
        // Returns 1.1 when neither side ratio exceeds 1.2 (e.g. 1000x1000, both ratios 1.0) and
        // 1.8 when one does (e.g. 1920x1080, width/height 1.78).
        if (!(view.getWidth() / (view.getHeight() * 1.0F) > 1.2)
                && !(view.getHeight() / view.getWidth() * 1.0F > 1.2)) {
            return 1.1f;
        }
        return 1.8f;
    }

    @Override
    public String getName() {
        return "DomeSceneHorizontal2";
    }

    private class DomeHorizontal2Handler extends Handler {

        public DomeHorizontal2Handler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 892 starts the sweep and 566 stops it; any other code is ignored.
            switch (msg.what) {
                case 892:
                    startTimer();
                    break;
                case 566:
                    stopTimer();
                    break;
                default:
                    break;
            }
        }
    }
}
