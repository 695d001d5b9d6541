/*
 * Turns touches on the horizontal dome into camera moves on the scene named DomeSceneHorizontal2.
 * A drag changes yaw and pitch along a squared curve, clamped to the scene manager's limits, and a
 * release carries yaw onward with the base class's scroller, polled by a Timer. A pinch resizes
 * and recentres the manager's renderer viewport; shrinking to the scene's scale marks it as
 * limited. When a gesture ends, a limited pinch animates from DomeSceneHorizontal2 back to
 * DomeSceneHorizontal1 and syncs their yaw; otherwise pitch eases back to zero with an overshoot.
 * Touch state such as pressed, animating and the last pointer positions is shared with the base
 * GestureHandler.
 */
package com.galvotra.fisheye.touch;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.AnimatorEndListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Custom Touch Controller for the horizontal dome scenes, derived from GestureHandler.
 */
public class HorizontalDomeTouchController extends GestureHandler {

    /**
     * True while the pitch-reset animation runs; its own listener sets and clears it.
     */
    private boolean tiltAnimating;
    /**
     * One animator reused for every pitch reset, created on the first reset.
     */
    private ValueAnimator scrollAnimator;
    /**
     * Tension 2 lets pitch swing past 0 before settling on it.
     */
    TimeInterpolator overshootInterpolator = new OvershootInterpolator(2.f);
    private float minYaw;
    private float maxYaw;
    private float minPitch;
    private float maxPitch;
    /**
     * Set when a pinch reaches the scene's scale floor; onGestureEnd then animates back to
     * DomeSceneHorizontal1.
     */
    private boolean zoomLimited;

    public HorizontalDomeTouchController(SceneManager manager, Context context, int screenWidth, int screenHeight) {
        super(manager, context, screenWidth, screenHeight);
    }

    public void updateYawLimits() {
        // Near-square or portrait screens get the wider range: 1080x1920 gives a ratio of 0.5625
        // and so ±3.36, while 1920x1080 gives 1.78 and so ±1.6.
        if (screenSize.x / (screenSize.y * 1.0f) < 1.1) {//宽高比例小于1.1
            minYaw = -3.36f;
            maxYaw = 3.36f;
        } else {
            minYaw = -1.6f;
            maxYaw = 1.6f;
        }
    }

    public void updatePitchLimits() {
        minPitch = -0.6f;
        maxPitch = 0.6f;
    }

    /**
     * Called on gesture end.
     */
    @Override
    protected void onGestureEnd() {
        // After a limited pinch, control goes back to DomeSceneHorizontal1 by animation unless one
        // is already running; otherwise, with no finger down, pitch eases back to zero.
        if (zoomLimited && !animating) {
            zoomLimited = false;
            sceneManager.hideScene("DomeSceneHorizontal2");
            ValueAnimator va = sceneManager.animateBetween("DomeSceneHorizontal2", "DomeSceneHorizontal1");
            va.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    // If DomeSceneHorizontal2 is still current when the animation ends,
                    // DomeSceneHorizontal1 becomes current.
                    if (sceneManager.getCurrentScene() != null && sceneManager.getCurrentScene().getName().equalsIgnoreCase("DomeSceneHorizontal2")) {
                        sceneManager.setCurrentScene("DomeSceneHorizontal1");
                    }
                    Scene scene1 = sceneManager.getScene("DomeSceneHorizontal1");
                    Scene scene2 = sceneManager.getScene("DomeSceneHorizontal2");
                    if (scene1 != null && scene2 != null) {
                        // Scene 2's saved state is restored but its yaw is kept and copied to
                        // scene 1, so both face the same way after the switch.
                        float yaw = scene2.getRotation().yaw;
                        scene2.restoreState();
                        scene2.getRotation().yaw = yaw;
                        scene1.getRotation().yaw = yaw;
                        if (sceneManager.getCurrentScene() != null) {
                            if (autoScrollEnabled)
                                sceneManager.showSceneDelayed(6000, sceneManager.getCurrentScene().getName());
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
            });
            va.start();
        } else if (!pressed) {
            animateTiltToZero();
        }
    }

    private int scrollState = 0;

    private boolean autoScrollEnabled = false;

    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its what value, starts a pitch reset on the main thread.
            switch (msg.what) {
                default:
                    animateTiltToZero();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void restartAutoRotate() {
        // Uses the manager's current scene, not this class's override, and restarts only when that
        // scene is DomeSceneHorizontal2.
        if (sceneManager.getCurrentScene().getName().equals("DomeSceneHorizontal2")) {
            sceneManager.showSceneDelayed(500, "DomeSceneHorizontal2");
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A running pitch reset is cancelled on any touch event, so the finger controls pitch at
        // once.
        if (tiltAnimating || (scrollAnimator != null && scrollAnimator.isRunning())) {
            scrollAnimator.cancel();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pressed) {
                    restartAutoRotate();
                }
                break;
            // pressed toggles on each ACTION_DOWN: the first down hides DomeSceneHorizontal2 and
            // sets the flag, and a second down while it is set clears it. Every event is then
            // passed on to the base handler.
            case MotionEvent.ACTION_DOWN:
                if (!pressed) {
                    sceneManager.hideScene("DomeSceneHorizontal2");
                    pressed = true;
                } else {
                    pressed = false;
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    private void animateTiltToZero() {
        // Skipped while a reset is already in flight.
        if(tiltAnimating) return;
        final Scene scene = sceneManager.getCurrentScene();
        final float startPitch = scene.getCamera().pitch;
        if (scrollAnimator == null) {
            scrollAnimator = ValueAnimator.ofFloat(startPitch, 0.f);
            scrollAnimator.setDuration(500).setInterpolator(overshootInterpolator);
        }
        // The animator is shared, so its listeners are cleared each time; otherwise every reset
        // would stack another pitch writer and another flag toggle.
        scrollAnimator.removeAllUpdateListeners();
        scrollAnimator.removeAllListeners();
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                scene.getCamera().pitch = value;
            }
        });

        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tiltAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tiltAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Start values are refreshed on every call, because the animator may have been made with
        // an older pitch.
        scrollAnimator.setFloatValues(startPitch, 0.f);
        scrollAnimator.start();
    }

    @Override
    protected void onRelease(MotionEvent event) {
        float x = MotionEventCompat.getX(event, primaryPointer);
        float y = MotionEventCompat.getY(event, primaryPointer);
        x = downX;
        y = downY;
        // Velocity is in pixels per second, then halved. X is cast before dividing, so 1001.7
        // becomes 1001 / 2 = 500; Y divides first, giving 500.85, then truncates to 500.
        velocityTracker.computeCurrentVelocity(1000);
        final int velocityX = (int) velocityTracker.getXVelocity() / 2;
        final int velocityY = (int) (velocityTracker.getYVelocity() / 2.0f);
        int clampedVelocityX = clampVelocity(velocityX);
        int clampedVelocityY = clampVelocity(velocityY);
        // The fling starts at 0 with ±9999 bounds, so currX is the distance travelled, not a
        // screen position.
        scroller.fling(0, 0, clampedVelocityX, clampedVelocityY, -9999, 9999, -9999, 9999);

        final float startYaw = getCurrentScene().getCamera().yaw;
        Timer timer = new Timer();
        // Every 20 ms, on the Timer's own thread, yaw = startYaw - currX / 100, clamped to the
        // manager's limits; a currX of 250 lowers yaw by 2.5. The task cancels its timer once the
        // scroller stops.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    float yaw = startYaw - scroller.getCurrX() / 100f;
                    float clampedYaw = Math.max(sceneManager.getMinYaw(), yaw);
                    clampedYaw = Math.min(sceneManager.getMaxYaw(), clampedYaw);
                    if (getCurrentScene() != null) {
                        getCurrentScene().getCamera().yaw = clampedYaw;
                    }
                } else {
                    timer.cancel();
                }
            }
        }, 0L, 20);
        // The tracker is recycled and cleared here, so it must not be used again until a new one
        // is assigned.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Called on touch drag
     */
    @Override
    protected void onDrag(MotionEvent event) {
        float x = MotionEventCompat.getX(event, primaryPointer);
        float y = MotionEventCompat.getY(event, primaryPointer);
        float lx = lastX;
        float ly = lastY;

        float height = screenSize.y;
        float width = screenSize.x;

        float dist = 0;
        float yaw;
        float clampedYaw;

        dist = x - lx;
        // A move with no horizontal change skips the yaw step, and the pitch step still runs.
        if(Math.abs(dist) >= 0.001){
            // Squared delta with its sign kept, divided by width and 5: 30 px right on a 1080 px
            // wide screen gives 900 / 1080 / 5 ≈ 0.167, subtracted from yaw. Doubling a move
            // quadruples the turn.
            yaw = (float) (Math.pow(dist, 2) * dist / Math.abs(dist)) / width / 5;
            yaw = getCurrentScene().getCamera().yaw - yaw;     //滑动翻转角度
            // Yaw is held between sceneManager.getMinYaw() as the lower bound and getMaxYaw() as the upper
            // bound.
            clampedYaw = Math.max(sceneManager.getMinYaw(), yaw);     //倾斜角度小于最小值，就取最小值
            clampedYaw = Math.min(sceneManager.getMaxYaw(), clampedYaw);     //倾斜角度大于最大值，就取最最大值
            getCurrentScene().getCamera().yaw = clampedYaw;
        }

        float pitch;
        float clampedPitch;

        dist = y - ly;
        // With no vertical change the last point is still updated, so the next delta is measured
        // from here.
        if(Math.abs(dist) < 0.001){
            lastX = x;
            lastY = y;
            return;
        }
        // Same curve over height, subtracted from pitch: 40 px down on a 1920 px tall screen
        // lowers pitch by 1600 / 1920 / 5 ≈ 0.167.
        pitch = (float) (Math.pow(dist, 2) * dist / Math.abs(dist)) / height / 5;
        pitch = getCurrentScene().getCamera().pitch + (-pitch);     //滑动翻转角度
        // Pitch is held between getMinPitch() below and getMaxPitch() above.
        clampedPitch = Math.max(sceneManager.getMinPitch(), pitch);     //倾斜角度小于最小值，就取最小值
        clampedPitch = Math.min(sceneManager.getMaxPitch(), clampedPitch);     //倾斜角度大于最大值，就取最最大值
        getCurrentScene().getCamera().pitch = clampedPitch;

        // Stored as the start of the next move's delta.
        lastX = x;
        lastY = y;
    }

    /**
     * Called on two fingers pinch.
     */
    @Override
    protected void onPinch(MotionEvent event) {
        float x1 = MotionEventCompat.getX(event, primaryPointer);
        float y1 = MotionEventCompat.getY(event, primaryPointer);
        float x2 = MotionEventCompat.getX(event, secondaryPointer);
        float y2 = MotionEventCompat.getY(event, secondaryPointer);

        // alpha is the change in finger spread since the last pinch sample.
        PointF p1 = new PointF(pinchX2 - pinchX1, pinchY2 - pinchY1);
        PointF p2 = new PointF(x2 - x1, y2 - y1);
        float alpha = p2.length() - p1.length();

        int w = (int) screenSize.x;
        int h = (int) screenSize.y;
        // For 1080x1920 the diagonal is about 2203, so a spread 110 px wider gives alpha ≈ 0.1.
        float diag = (float) Math.sqrt(w * w + h * h);

        alpha = alpha / diag * 2;
        // Current zoom is the renderer's width over the screen width, e.g. 1620 / 1080 = 1.5,
        // which alpha 0.1 moves to 1.6; the result is capped at 4.
        float zoom = (float) sceneManager.getRenderer().width / screenSize.x;

        zoom += alpha;
        zoom = Math.min(4, zoom);
        // At or below the scene's scale the viewport is held at that scale, and zoomLimited is set
        // for onGestureEnd.
        if(zoom <= sceneManager.getCurrentScene().getScale()){
            zoomLimited = true;
            int xOff;
            int yOff;
            int zoomWidth = (int) (screenSize.x * sceneManager.getCurrentScene().getScale());
            int zoomHeight = (int) (screenSize.y * sceneManager.getCurrentScene().getScale());
            // The negative half of the overflow centres the enlarged viewport: at zoom 1.6 a 1080
            // px width becomes 1728, giving offsetX -324.
            xOff = (int) ((zoomWidth - screenSize.x) / 2F * -1);
            yOff = (int) ((zoomHeight - screenSize.y) / 2F * -1);
            sceneManager.getRenderer().offsetX = xOff;
            sceneManager.getRenderer().offsetY = yOff;
            sceneManager.getRenderer().width = zoomWidth;
            sceneManager.getRenderer().height = zoomHeight;
        }else{
            zoomLimited = false;
            int xOff;
            int yOff;
            int zoomWidth = (int) (screenSize.x * zoom);
            int zoomHeight = (int) (screenSize.y * zoom);
            xOff = (int) ((zoomWidth - screenSize.x) / 2F * -1);
            yOff = (int) ((zoomHeight - screenSize.y) / 2F * -1);
            sceneManager.getRenderer().offsetX = xOff;
            sceneManager.getRenderer().offsetY = yOff;
            sceneManager.getRenderer().width = zoomWidth;
            sceneManager.getRenderer().height = zoomHeight;
        }

        // The new finger positions become the baseline for the next pinch sample.
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }

    @Override
    protected Scene getCurrentScene() {
        // Always DomeSceneHorizontal2, whichever scene the manager has as current, so drags and
        // flings here move that scene's camera.
        return sceneManager.getScene("DomeSceneHorizontal2");
    }
}
