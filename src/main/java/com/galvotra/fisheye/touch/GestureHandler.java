/*
 * Base touch handler that tracks a one-finger drag or a two-finger pinch and hands each move to
 * subclass hooks. onTouchEvent runs a small state machine: ACTION_DOWN enters the single state and
 * records the first finger, a second finger enters pinch, moves go to onDrag or onPinch by state,
 * and lifting back to one finger returns to idle. On ACTION_UP or ACTION_CANCEL, onRelease runs
 * first if the touch is still a single drag, then onGestureEnd always runs. Subclasses share the
 * stored finger positions, the velocity tracker, the fling scroller and the animating flag.
 */
package com.galvotra.fisheye.touch;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.scene.Scene;

public abstract class GestureHandler {

    protected final SceneManager sceneManager;
    /**
     * State codes stored in state: idle between gestures, single for a one-finger drag, pinch once
     * a second finger lands.
     */
    protected static int stateIdle = -1;
    protected static int stateSingle = 0;
    protected static int statePinch = 1;
    /**
     * Obtained lazily on the first accepted event; subclasses recycle and null it in onRelease, so
     * the next event obtains a fresh one.
     */
    protected VelocityTracker velocityTracker;
    protected int touchSlop;
    protected int minFlingVelocity;
    protected int maxFlingVelocity = Integer.MAX_VALUE;
    protected PointF screenSize;
    protected Scroller scroller;
    protected int state;
    /**
     * Finger positions at the previous pinch step: the first pair is set on ACTION_DOWN, the
     * second on ACTION_POINTER_DOWN, and subclasses update both in onPinch.
     */
    protected float pinchX1;
    protected float pinchY1;
    protected float pinchX2;
    protected float pinchY2;
    protected float downX;
    protected float downY;
    protected float lastX;
    protected float lastY;
    /**
     * Pointer indices from getActionIndex, not pointer ids.
     */
    protected int primaryPointer;
    protected int secondaryPointer;
    protected boolean pressed = false;
    /**
     * Volatile because animator callbacks write it; while true, onTouchEvent returns false before
     * tracking anything.
     */
    protected volatile boolean animating = false;

    public GestureHandler(SceneManager sceneManager, Context context, int screenWidth, int screenHeight) {
        this.sceneManager = sceneManager;
        screenSize = new PointF(screenWidth, screenHeight);
        scroller = new Scroller(context, new DecelerateInterpolator(1));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or animating handler neither tracks velocity nor changes state.
        if (!isGestureEnabled()) return false;
        if (animating) return false;
        // Only ACTION_DOWN reports the event as handled; every other action returns false.
        boolean handled = false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                state = stateSingle;
                primaryPointer = MotionEventCompat.getActionIndex(event);
                float x = MotionEventCompat.getX(event, primaryPointer);
                float y = MotionEventCompat.getY(event, primaryPointer);
                lastX = x;
                lastY = y;
                pinchX1 = x;
                pinchY1 = y;
                downX = x;
                downY = y;
                handled = true;
                // A new touch stops a running fling.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A third finger is ignored while pinching.
                if (state == statePinch) {
                    // ignore
                } else {
                    state = statePinch;
                    secondaryPointer = MotionEventCompat.getActionIndex(event);
                    float x = MotionEventCompat.getX(event, secondaryPointer);
                    float y = MotionEventCompat.getY(event, secondaryPointer);
                    pinchX2 = x;
                    pinchY2 = y;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once a pinch has fallen back to idle, moves do nothing until the next
                // ACTION_DOWN, so the remaining finger does not drag.
                if (event.getPointerCount() >= 2 && state == statePinch) {
                    onPinch(event);
                } else if (state == stateSingle) {
                    onDrag(event);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The count still includes the lifting finger, so 2 means one finger remains; with
                // three fingers down the pinch continues.
                if (event.getPointerCount() == 2) {
                    state = stateIdle;
                    secondaryPointer = -1;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A touch that became a pinch skips onRelease and its fling.
                if (state == stateSingle)
                    onRelease(event);
                onGestureEnd();
                state = stateIdle;
                break;
            }
        }
        return handled;
    }

    protected abstract void onGestureEnd();

    /**
     * Keeps the sign and clamps the magnitude between twice minFlingVelocity and maxFlingVelocity,
     * leaving zero at zero; with 50 and 8000, 30 becomes 100 and −9000 becomes −8000. The minimum
     * is applied last, so it wins if the two bounds cross.
     */
    protected int clampVelocity(int velocityValue) {
        if (velocityValue == 0) return 0;
        final int sign = velocityValue / Math.abs(velocityValue);
        velocityValue = Math.abs(velocityValue);
        velocityValue = velocityValue > maxFlingVelocity ? maxFlingVelocity : velocityValue;
        velocityValue = velocityValue < minFlingVelocity * 2 ? minFlingVelocity * 2 : velocityValue;
        return velocityValue * sign;
    }

    /**
     * Difference of the two angleOf results in degrees, not wrapped, so it lies in (−360, 360): 1°
     * minus 359° gives −358.
     */
    protected float angleDelta(PointF p1, PointF p2) {
        float a1 = angleOf(p1);
        float a2 = angleOf(p2);
        return a1 - a2;
    }


    // angle of the vector in degrees, in the range [0, 360)
    protected float angleOf(PointF p) {
        float xa = p.x;
        float ya = p.y;
        float deg = 0f;
        // Axis directions are set first; the quadrant branches below use atan(|y|/|x|) offset per
        // quadrant, so (1, 1) gives 45, (−1, 1) 135, (−1, −1) 225 and (1, −1) 315. In screen
        // coordinates y grows downward, so the angle grows clockwise on screen.
        if (xa == 0 && ya == 0) {
            deg = 0f;
        } else if (xa == 0 && ya > 0) {
            deg = 90f;
        } else if (xa == 0 && ya < 0) {
            deg = 270f;
        } else if (xa > 0 && ya == 0) {
            deg = 0f;
        } else if (xa < 0 && ya == 0) {
            deg = 180f;
        }
        if (xa > 0 && ya > 0) {
            double radians = (float) Math.atan(Math.abs(ya) / Math.abs(xa));
            deg = (float) Math.toDegrees(radians);
        } else if (xa < 0 && ya > 0) {
            double radians = (float) Math.atan(Math.abs(ya) / Math.abs(xa));
            deg = 180 - (float) Math.toDegrees(radians);
        } else if (xa < 0 && ya < 0) {
            double radians = (float) Math.atan(Math.abs(ya) / Math.abs(xa));
            deg = 180 + (float) Math.toDegrees(radians);
        } else if (xa > 0 && ya < 0) {
            double radians = (float) Math.atan(Math.abs(ya) / Math.abs(xa));
            deg = 360 - (float) Math.toDegrees(radians);
        }
        return deg;
    }

    protected abstract Scene getCurrentScene();

    protected abstract void onRelease(MotionEvent event);

    protected abstract void onDrag(MotionEvent event);

    /**
     * Subclasses override this to reject touches during their own animations.
     */
    protected boolean isGestureEnabled() {
        return true;
    }

    protected abstract void onPinch(MotionEvent event);
}
