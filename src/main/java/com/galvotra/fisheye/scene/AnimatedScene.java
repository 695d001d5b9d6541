/*
 * A scene whose auto-travel switch posts a message to a handler on the main looper. When the
 * message arrives, the handler asks the scene manager for the scene-1-to-2 animator and starts it
 * if one is returned. The static factory builds the projection from the view's aspect ratio, a
 * fixed camera, a uniformly scaled rotation and a swipe gesture handler. Duplicates share the view
 * and gesture handler but call copy() on rotation, camera and projection.
 */
package com.galvotra.fisheye.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.touch.GestureHandler;
import com.galvotra.fisheye.touch.SwipeGestureHandler;
import com.galvotra.fisheye.matrix.MatrixComposer;
import com.galvotra.fisheye.matrix.MatrixSource;
import com.galvotra.fisheye.transform.Camera;
import com.galvotra.fisheye.transform.Projection;
import com.galvotra.fisheye.transform.Rotation;

import java.util.Timer;

public class AnimatedScene extends Scene {

    private boolean autoTravel;

    @Override
    public Object clone() {
        return duplicate();
    }

    @Override
    public Scene copy() {
        return duplicate();
    }

    private Timer timer;

    private Handler handler;

    public AnimatedScene(final SceneManager view,
                         final Rotation rotation,
                         final Camera camera,
                         final Projection projection,
                         final GestureHandler mesh) {
        super(view, rotation, camera, projection, mesh);
        // Bound to the main looper, so handleMessage, and with it the animator start, runs on the
        // main thread whatever thread calls setAutoTravel.
        handler = new AnimationHandler(Looper.getMainLooper());
    }

    @Override
    public MatrixSource createRenderer() {
        final MatrixSource renderer = new MatrixComposer();
        renderer.setMatrices(this.rotation, this.projection, this.camera);
        return renderer;
    }

    public AnimatedScene duplicate() {
        // The view and gesture handler are passed as the same instances, while the transforms come
        // from their copy() methods.
        return new AnimatedScene(this.view, this.rotation.copy(), this.camera.copy(), this.projection.copy(),
                this.mesh);
    }

    @Override
    public void setAutoTravel(boolean autoTravel) {
        if (autoTravel) {
            this.autoTravel = true;
            if (handler != null) {
                // A zero delay just queues message 123, so the animation starts on a later pass of
                // the main looper, not inside this call.
                handler.sendEmptyMessageDelayed(123, 0);
            }
        } else {
            this.autoTravel = false;
            if (handler != null) {
                // Removing queued 123 messages drops an animation that has not started yet; an
                // animator already started is not touched here.
                handler.removeMessages(123);
            }
        }
    }

    @Override
    public void stopThread() {
        super.stopThread();
    }

    public static AnimatedScene create(final SceneManager view, final Context context,
                                       final int viewWidth, final int viewHeight) {

        // viewHeight must be nonzero for a finite ratio; for example 1080x1920 gives 0.5625, and
        // the projection's first two arguments become -0.5625 and 0.5625.
        final float aspectRatio = (float) viewWidth / viewHeight;
        final Projection projection = new Projection(-1 * aspectRatio, aspectRatio, -1, 1,
                1, 1000);

        final Camera camera = new Camera(0, 1, 0, 0, 0, 0, 0, 0, -1);
        Rotation rotation = new Rotation();
        // Landscape or square views keep factor 1, while portrait views shrink the scale, e.g.
        // 1080x1920 gives 0.52 * 0.5625 = 0.2925 on each axis.
        float ratio = viewWidth >= viewHeight ? 1 : aspectRatio;
        rotation.scaleX = 0.52F * ratio;
        rotation.scaleY = 0.52F * ratio;
        rotation.scaleZ = 0.52F * ratio;

        SwipeGestureHandler handler = new SwipeGestureHandler(view, context, viewWidth, viewHeight);

        return new AnimatedScene(view, rotation, camera, projection,
                handler);
    }

    @Override
    public String getName() {
        return "SCENE1";
    }

    private class AnimationHandler extends Handler {

        public AnimationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so any message reaching this handler requests the animator.
            super.handleMessage(msg);
            ValueAnimator animator = view.animateScene1To2();
            if (animator != null) {
                animator.start();
            }
        }
    }
}
