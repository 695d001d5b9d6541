/*
 * Gesture handler bound to SCENE1 that spins the scene's rotationY and zooms its scale. A
 * one-finger drag turns rotationY by the angle the finger sweeps around the screen centre, and a
 * release continues the turn with a Scroller fling polled on a Timer thread. Pinches scale all
 * three axes of the scene's Rotation within limits, and the direction of the last pinch step
 * decides switchPending. At gesture end a pending switch hides SCENE1 and animates to SCENE2,
 * which then becomes current, takes SCENE1's rotationY and is scheduled to show again.
 */
package com.galvotra.fisheye.touch;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.transform.Rotation;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.AnimatorEndListener;

import java.util.Timer;
import java.util.TimerTask;

public class SwipeGestureHandler extends GestureHandler {

    /**
     * Volatile flag rewritten by every pinch step: true only when the latest step spread the
     * fingers.
     */
    private volatile boolean switchPending = false;
    /**
     * When true, a gesture that doesn't switch schedules SCENE1 to be shown again after a 6000
     * delay; it starts false.
     */
    private boolean autoReturn = false;

    @Override
    protected Scene getCurrentScene() {
        // All rotation and scale changes act on SCENE1.
        return sceneManager.getScene("SCENE1");
    }

    public SwipeGestureHandler(SceneManager sceneManager, Context context, int screenWidth, int screenHeight) {
        super(sceneManager, context, screenWidth, screenHeight);
    }

    @Override
    protected void onGestureEnd() {
        // A switch needs the last pinch step to have spread and no switch animation already
        // running.
        if (switchPending && !animating) {
            sceneManager.hideScene(getCurrentScene().getName());
            switchPending = false;
            ValueAnimator animator = sceneManager.animateBetween("SCENE1", "SCENE2");
            animator.addListener(new AnimatorEndListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // animating makes the base onTouchEvent reject touches until the switch
                    // animation ends.
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    //change scene
                    if (sceneManager.getCurrentScene() != null
                            && sceneManager.getCurrentScene()
                            .getName().equalsIgnoreCase("SCENE1")) {
                        sceneManager.setCurrentScene("SCENE2");
                    }

                    Scene scene2 = sceneManager.getScene("SCENE2");
                    Scene scene1 = sceneManager.getScene("SCENE1");
                    if (scene2 != null && scene1 != null) {
                        // rotationY survives restoreState and is copied to SCENE2, so the switch
                        // keeps the spin angle.
                        float rotationY = scene1.getRotation().rotationY;
                        //reset rotation
                        scene1.restoreState();
                        scene1.getRotation().rotationY = rotationY;
                        scene2.getRotation().rotationY = rotationY;
                        //show scene
                        if (sceneManager.getCurrentScene() != null) {
                            sceneManager.showSceneDelayed(6000, sceneManager.getCurrentScene().getName());
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }
            });
            animator.start();
        } else {
            if (autoReturn) {
                sceneManager.showSceneDelayed(6000, getCurrentScene().getName());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onRelease(MotionEvent event) {
        final float x = MotionEventCompat.getX(event, primaryPointer);
        final float y = MotionEventCompat.getY(event, primaryPointer);
        // Velocities are in pixels per second, then divided by 3 and truncated to int.
        velocityTracker.computeCurrentVelocity(1000);
        int xVelocity = (int) velocityTracker.getXVelocity() / 3;
        int yVelocity = (int) (velocityTracker.getYVelocity() / 3);
        // The dominant axis is chosen from the raw values, before clampVelocity raises small ones
        // to twice the minimum.
        final boolean horizontal = Math.abs(xVelocity) > Math.abs(yVelocity);
        xVelocity = clampVelocity(xVelocity);
        yVelocity = clampVelocity(yVelocity);
        // Flings from 0, so the scroller's current position is an offset added to the starting
        // rotationY; ±9999 bounds it.
        scroller.fling(0, 0, xVelocity, yVelocity,
                -9999, 9999,
                -9999, 9999);
        final float start = getCurrentScene().getRotation().rotationY;
        final Timer timer = new Timer();
        // A new Timer thread polls the scroller every 2 ms and writes rotationY until the fling
        // ends; a later ACTION_DOWN aborts the scroller, which ends this loop on its next run.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // This local holds the scroller's state and shadows the field; the field is left
                // alone.
                boolean animating = scroller.computeScrollOffset();
                if (animating) {
                    int sign;
                    if (horizontal) {
                        // The sign makes the fling keep onDrag's turn direction: moving right
                        // below the centre raises rotationY in both, and moving down right of the
                        // centre lowers it in both.
                        sign = y > screenSize.y / 2f ? 1 : -1;
                    } else {
                        sign = x > screenSize.x / 2f ? -1 : 1;
                    }
                    float add;
                    if (horizontal) {
                        add = sign * scroller.getCurrX();
                    } else {
                        add = sign * scroller.getCurrY();
                    }
                    if (getCurrentScene() != null) {
                        getCurrentScene().getRotation().rotationY = start + add;
                    }
                } else {
                    timer.cancel();
                }
            }
        }, 0, 2);
        // The base class obtains a new tracker on the next event.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    @Override
    protected void onDrag(MotionEvent event) {

        int width = (int) screenSize.x;
        int height = (int) screenSize.y;
        float cx = width / 2f;
        float cy = height / 2f;
        float diagonalLength = (float) Math.sqrt(width * width + height * height);

        float x = MotionEventCompat.getX(event, primaryPointer);
        float y = MotionEventCompat.getY(event, primaryPointer);
        float px = lastX;
        float py = lastY;

        {
            //rotate by an angle
            float angleDelta = angleDelta(new PointF(x - cx, y - cy),
                    new PointF(px - cx, py - cy));
            getCurrentScene().getRotation().rotationY += -angleDelta;
        }


        lastX = x;
        lastY = y;
    }

    @Override
    protected void onPinch(MotionEvent event) {
        float x1 = MotionEventCompat.getX(event, primaryPointer);
        float y1 = MotionEventCompat.getY(event, primaryPointer);
        float x2 = MotionEventCompat.getX(event, secondaryPointer);
        float y2 = MotionEventCompat.getY(event, secondaryPointer);
        PointF lastSpan = new PointF(pinchX2 - pinchX1, pinchY2 - pinchY1);
        PointF currentSpan = new PointF(x2 - x1, y2 - y1);
        float spanDelta = currentSpan.length() - lastSpan.length();
        int width = (int) screenSize.x;
        int height = (int) screenSize.y;
        float diagonal = (float) Math.sqrt(width * width + height * height);
        // Span change as a share of half the diagonal, added to all three scales so the zoom stays
        // uniform.
        float percent = 2 * spanDelta / diagonal;

        //# perform zoom
        Rotation cameraRotation = getCurrentScene().getRotation();
        cameraRotation.scaleX += percent;
        cameraRotation.scaleY += percent;
        cameraRotation.scaleZ += percent;
        // Only the last step counts: spreading sets the switch, pinching in clears it.
        if (spanDelta > 0) {
            switchPending = true;
        } else {
            switchPending = false;
        }
        // clamp scale
        float baseScale = 1.00f;
        // On portrait screens the lower limit is scaled by width over height: 1080x1920 gives
        // 0.5625 × 0.52 ≈ 0.29, landscape gives 0.52. The upper limit of 2 is applied after it.
        if (screenSize.x < screenSize.y) {
            float screenRatio = screenSize.x / screenSize.y;
            baseScale = screenRatio;
        }
        float lowLimit = baseScale * .52f;
        cameraRotation.scaleX = Math.max(lowLimit, cameraRotation.scaleX);
        cameraRotation.scaleY = Math.max(lowLimit, cameraRotation.scaleY);
        cameraRotation.scaleZ = Math.max(lowLimit, cameraRotation.scaleZ);
        //limit scale
        cameraRotation.scaleX = Math.min(2f, cameraRotation.scaleX);
        cameraRotation.scaleY = Math.min(2f, cameraRotation.scaleY);
        cameraRotation.scaleZ = Math.min(2f, cameraRotation.scaleZ);
        // Stored so the next step measures only its own change.
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }
}
