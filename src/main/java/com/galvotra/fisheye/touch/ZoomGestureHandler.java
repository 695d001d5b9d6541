/*
 * Gesture handler bound to SCENE2 that turns and tilts the scene and zooms the renderer viewport.
 * A mostly horizontal drag step turns rotationY by the angle swept around a top- or bottom-centre
 * pivot chosen by the tilt, while a mostly vertical step tilts rotationX. Release flings rotationY
 * on a Timer thread and snaps rotationX to −45 or −135 with an overshoot animation, during which
 * zooming disables gestures. Pinching grows or shrinks the renderer's width, height and offsets
 * around the screen centre; pinching in below full size before any zoom in the touch arms a switch
 * that animates back to SCENE1 at gesture end.
 */
package com.galvotra.fisheye.touch;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.AnimatorEndListener;

import java.util.Timer;
import java.util.TimerTask;

public class ZoomGestureHandler extends GestureHandler{

    public ZoomGestureHandler(SceneManager sceneManager, Context context, int screenWidth, int screenHeight) {
        super(sceneManager, context, screenWidth, screenHeight);
    }

    private float pendingAngle = 0f;
    /**
     * Armed by pinching in while the viewport is below full size and no zoom step has happened in
     * this touch; cleared by any zoom step.
     */
    private volatile boolean switchPending = false;
    /**
     * True while the rotationX snap animation runs; isGestureEnabled then makes the base class
     * reject touches.
     */
    private volatile boolean zooming = false;

    @Override
    protected Scene getCurrentScene() {
        return sceneManager.getScene("SCENE2");
    }

    @Override
    protected void onGestureEnd() {
        // Without an armed switch, a gesture that ends while pressed is false schedules SCENE2 to
        // show after 500.
        if (switchPending && !animating) {
            sceneManager.hideScene("SCENE2");
            switchPending = false;

            ValueAnimator animator = sceneManager.animateBetween("SCENE2", "SCENE1");
            animator.addListener(new AnimatorEndListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;

                    //change scene
                    if (sceneManager != null && sceneManager.getCurrentScene() != null
                            && sceneManager.getCurrentScene()
                            .getName().equalsIgnoreCase("SCENE2")) {
                        sceneManager.setCurrentScene("SCENE1");
                    }
                    Scene scene1 = sceneManager.getScene("SCENE1");
                    Scene scene2 = sceneManager.getScene("SCENE2");
                    if (scene1 != null && scene2 != null) {
                        // SCENE2's rotationY survives restoreState and is copied to SCENE1.
                        float rotationY = scene2.getRotation().rotationY;
                        //reset rotation
                        scene2.restoreState();
                        scene2.getRotation().rotationY = rotationY;
                        scene1.getRotation().rotationY = rotationY;
                        //show scene
                        scheduleReturn(6000);
                    }
                }

            });
            animator.start();
        } else {
            if (!pressed) scheduleReturn(500);
        }
    }

    private void scheduleReturn(long delay) {
        // Shows SCENE2 after the delay only when it is the current scene, compared
        // case-sensitively; otherwise nothing is scheduled.
        if (sceneManager.getCurrentScene() != null && sceneManager.getCurrentScene().getName().equals("SCENE2")) {
            sceneManager.showSceneDelayed(delay, "SCENE2");
        }
    }
    @Override
    protected void onRelease(MotionEvent event) {
        float x = MotionEventCompat.getX(event, primaryPointer);
        float y = MotionEventCompat.getY(event, primaryPointer);
        velocityTracker.computeCurrentVelocity(1000);
        // Pixels per second, truncated to int before dividing by 3; the x value drives the fling
        // and the y value drives the snap.
        int xVelocity = (int) velocityTracker.getXVelocity() / 3;
        int yVelocity = (int) velocityTracker.getYVelocity() / 3;
        xVelocity = clampVelocity(xVelocity);
        yVelocity = clampVelocity(yVelocity);
        scroller.fling(0, 0, xVelocity, yVelocity, -9999, 9999, -9999, 9999);
        final float start = getCurrentScene().getRotation().rotationY;
        // The fling direction flips once the scene is tilted to −90 or below, matching the pivot
        // change in onDrag.
        final int sign = getCurrentScene().getRotation().rotationX > -90 ? 1 : -1;
        final Timer timer = new Timer();
        // Polls the scroller every 2 ms on a Timer thread; when the fling ends it schedules the
        // 500 return if pressed is false, then stops.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                boolean animating = scroller.computeScrollOffset();
                if (animating) {
                    float add = sign * scroller.getCurrX();
                    if (getCurrentScene() != null) {
                        getCurrentScene().getRotation().rotationY = start + add;
                    }
                } else {
                    if (!pressed) {
                        scheduleReturn(500);
                    }
                    timer.cancel();
                }
            }
        }, 0, 2);
        velocityTracker.recycle();
        velocityTracker = null;
        // The snap starts from the current tilt, with −45 as upright and −135 as overhead.
        animateSnapTo(getCurrentScene().getRotation().rotationX, -45, -135, yVelocity);
    }

    @Override
    protected boolean isGestureEnabled() {
        return !zooming;
    }

    @Override
    protected void onDrag(MotionEvent event) {
        int width = (int) screenSize.x;
        int height = (int) screenSize.y;
        float cx = width / 2f;
        // cy is the bottom edge, not the vertical centre.
        float cy = height;
        float diagonalLength = (float) Math.sqrt(width * width + height * height);
        //rotate by an angle

        float x = MotionEventCompat.getX(event, primaryPointer);
        float y = MotionEventCompat.getY(event, primaryPointer);
        float px = lastX;
        float py = lastY;
        float vx = x - px;
        float vy = y - py;
        // Each step either turns or tilts, by whichever axis moved more; a tie tilts.
        if (Math.abs(vx) > Math.abs(vy)) {
            // Above −90 the angle is measured around the top centre using (x − cx, y); at −90 or
            // below it is measured around the bottom centre.
            boolean xdirection = getCurrentScene().getRotation().rotationX > -90;
            if (!xdirection) {
                float angleDelta = angleDelta(new PointF(x - cx, y - cy),
                        new PointF(px - cx, py - cy));
                getCurrentScene().getRotation().rotationY += -angleDelta;
            } else {
                float angleDelta = angleDelta(new PointF(x - cx, y),
                        new PointF(px - cx, py));
                getCurrentScene().getRotation().rotationY += -angleDelta;
            }

        } else {
            // The vertical step over the diagonal is read as radians, turned to degrees and scaled
            // by 4: 22 px down on a 2203 diagonal is 0.01 rad, about 0.57°, so rotationX drops by
            // about 2.3°. No limit is applied here.
            float ydegree = -(float) Math.toDegrees(vy / diagonalLength);
            ydegree = ydegree * 4;
            setAngle(getCurrentScene().getRotation().rotationX + ydegree);
        }
        lastX = x;
        lastY = y;
    }

    private void setAngle(float value) {
        if (getCurrentScene() != null) {
            getCurrentScene().getRotation().rotationX = value;
        }
    }

    private void animateSnapTo(final float start, float upright, float overhead, int velocity) {
        // Midpoint of the two targets, −90 for −45 and −135. A speed above 600 picks by direction,
        // upward (negative) to upright and downward to overhead; slower releases pick by position,
        // so −80 goes upright and −100 goes overhead.
        float threshold = (upright + overhead) / 2;
        float end = overhead;
        if (Math.abs(velocity) > 600) {
            if (velocity <= 0) {
                end = upright;
            }
        } else if (start > threshold) {
            end = upright;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        // 2000 for a full 90° swing, scaled by distance, then raised: under 100 becomes 100, and
        // 100 up to below 1300 becomes 1300, e.g. 35° gives 777 and then 1300.
        long duration = (long) (2000 * Math.abs(start - end) / Math.abs(overhead - upright));

        if (duration < 100) {
            duration = 100;
        } else if (duration < 1300) {
            duration = 1300;
        }
        animator.setDuration(duration).setInterpolator
                (new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setAngle(value);
            }
        });
        animator.addListener(new AnimatorEndListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // zooming holds off all gestures until the snap finishes.
                zooming = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                zooming = false;
            }

        });
        animator.start();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the base class checks isGestureEnabled, so even a rejected touch toggles
        // pressed and resets zoomed; one ACTION_DOWN hides SCENE2 and sets pressed, the next
        // clears it.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                zoomed = false;
                if (!pressed) {
                    sceneManager.hideScene("SCENE2");
                    pressed = true;
                } else {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                zoomed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                zoomed = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * True once a pinch step in this touch has resized the viewport; after that, pinching in no
     * longer arms the switch.
     */
    private boolean zoomed = false;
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
        float percent = 2 * spanDelta / diagonal;
        // clamp scale
        float scale = sceneManager.getRenderer()
                .width / screenSize.x;
        scale += percent;

        float lowLimit = scale;
        lowLimit = Math.min(4f,lowLimit);

        // Pinching in below full size only arms the switch; every other step resizes the viewport.
        if(lowLimit < 1
                && spanDelta < 0) {
            if(!zoomed) switchPending = true;
        } else {
            zoomed=true;
            switchPending = false;
            // The viewport is the screen scaled by lowLimit and centred with offsets of half the
            // growth: at 1.5 on 1080x1920 it is 1620x2880 at (−270, −480), and at 0.9 while
            // spreading it is 972x1728 at (54, 96).
            int w = (int)(screenSize.x * lowLimit);
            int h = (int) (screenSize.y * lowLimit);
            int left = (int) ((w - screenSize.x)/2f * -1);
            int top = (int) ((h - screenSize.y)/2f * -1);
            sceneManager.getRenderer().offsetX = left;
            sceneManager.getRenderer().offsetY = top;
            sceneManager.getRenderer().width = w;
            sceneManager.getRenderer().height = h;
        }
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }

}
