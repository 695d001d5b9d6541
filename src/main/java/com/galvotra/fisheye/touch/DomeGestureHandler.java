/*
 * Gesture handler bound to the DomeSceneHorizontal1 scene that turns drags into camera yaw and
 * pitch and pinches into a scene switch. Each drag step moves yaw and pitch by the signed square
 * of the finger step over the screen size, clamped to the scene manager's ranges. A pinch step
 * that spreads the fingers arms switchReady. If the gesture ends armed, the scene is hidden and an
 * animation runs to DomeSceneHorizontal2, which then becomes current and shares the first scene's
 * rotationY. A gesture that ends unarmed springs the camera back to yaw and pitch 0 with a
 * reusable 600 ms overshoot animation that the next touch cancels.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import com.galvotra.fisheye.manager.SceneManager;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.util.AnimatorEndListener;

public class DomeGestureHandler extends GestureHandler {
    /**
     * Yaw and pitch bounds, written only by configureYawRange and configurePitchRange.
     */
    private float yawMin;
    private float yawMax;
    private float pitchMin;
    private float pitchMax;
    /**
     * Created once by animateToOrigin and reused; its listeners are replaced on every start.
     */
    private ValueAnimator returnAnimator;
    /**
     * True from returnAnimator's start callback until its end callback, which also runs when the
     * animation is cancelled.
     */
    private boolean returnAnimating;
    /**
     * Set by any spreading pinch step and cleared only when onGestureEnd consumes it, so pinching
     * back in within the same gesture leaves it set.
     */
    private boolean switchReady;

    public void configureYawRange() {
        // Width over height from the constructor's screen size; below 1.1 counts as portrait, e.g.
        // 1080x1920 gives 0.5625 and a ±3.36 range, while 1920x1080 gives 1.78 and ±1.6.
        float screenRatio = (1f * screenSize.x) / screenSize.y;
        if (screenRatio < 1.1) {
            // portrait
            yawMin = -3.36f;
            yawMax = 3.36f;
        } else {
            // landscape
            yawMin = -1.6f;
            yawMax = 1.6f;
        }
    }

    public void configurePitchRange() {
        pitchMin = -0.6f;
        pitchMax = 0.6f;
    }

    public DomeGestureHandler(SceneManager sceneManager, Context context, int screenWidth, int screenHeight) {
        super(sceneManager, context, screenWidth, screenHeight);
    }

    @Override
    protected void onGestureEnd() {
        // No return or switch while a scene-switch animation is running.
        if (animating) return;
        if (!switchReady) {
            animateToOrigin();
            return;
        }

        // Cleared before the animation starts, so the next gesture needs a fresh spread to switch
        // again.
        switchReady = false;
        sceneManager.hideScene(getCurrentScene().getName());

        Log.d("pinch", "changeSceneToScene2");
        //now animate the change scene clip
        final ValueAnimator animator = sceneManager.animateBetween("DomeSceneHorizontal1", "DomeSceneHorizontal2");
        animator.addListener(new AnimatorEndListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // While animating is set, the base onTouchEvent rejects every touch and onPinch
                // returns early.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                //change scene
                String oldScene = "DomeSceneHorizontal1";

                // The current scene is changed only if it is still DomeSceneHorizontal1, compared
                // ignoring case.
                if (sceneManager.getCurrentScene() != null && sceneManager.getCurrentScene().getName().equalsIgnoreCase(oldScene)) {
                    sceneManager.setCurrentScene("DomeSceneHorizontal2");
                }
                Scene scene2 = sceneManager.getScene("DomeSceneHorizontal2");
                Scene scene1 = sceneManager.getScene("DomeSceneHorizontal1");
                if (scene2 != null && scene1 != null) {
                    // rotationY is read before restoreState and written back afterwards, then
                    // copied to DomeSceneHorizontal2, so the reset keeps the turn and both scenes
                    // match.
                    float rotationY = scene1.getRotation().rotationY;
                    //reset rotation
                    scene1.restoreState();
                    scene1.getRotation().rotationY = rotationY;
                    scene2.getRotation().rotationY = rotationY;
                    //show scene
                    if (sceneManager.getCurrentScene() != null) {
                        // Re-shows whichever scene is now current, with a delay of 6000 passed to
                        // showSceneDelayed.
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
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch cancels a running return. returnAnimating is set only by returnAnimator's start
        // callback, so returnAnimator is non-null whenever returnAnimating is true.
        if (returnAnimating || (returnAnimator != null && returnAnimator.isRunning())) {
            returnAnimator.cancel();
        }
        // getAction() is compared unmasked here, unlike the base class, so only the plain
        // ACTION_DOWN, ACTION_UP and ACTION_CANCEL values reach these cases.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // pressed flips on each ACTION_DOWN rather than following the finger: one touch
                // hides DomeSceneHorizontal1 and sets it, the next touch clears it.
                if (!pressed) {
                    sceneManager.hideScene("DomeSceneHorizontal1");
                    pressed = true;
                } else {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pressed) {
                    resetTap();
                }
                break;
            default:
                break;
        }
        // The base class still rejects the event while animating, but the cancel and hide above
        // have already run.
        return super.onTouchEvent(event);
    }

    private void resetTap() {
    }

    private void animateToOrigin() {
        // A return already in progress keeps its own start values.
        if(returnAnimating) return;
        // Animates the manager's current scene, which can differ from the fixed
        // DomeSceneHorizontal1 that getCurrentScene returns.
        final Scene scene = sceneManager.getCurrentScene();
        // Start values are captured once per call, and the update listener closes over them.
        final float startPitch = scene.getCamera().pitch;
        final float startYaw = scene.getCamera().yaw;

        // Created on first use to run from 0 to 1 over 600 ms with the overshoot interpolator
        // field.
        if (returnAnimator == null) {
            returnAnimator = ValueAnimator.ofFloat(0, 1);
            returnAnimator.setDuration(600).setInterpolator(interpolator);
        }
        // Dropping old listeners stops a reused animator from also driving the previous call's
        // scene and start values.
        returnAnimator.removeAllUpdateListeners();
        returnAnimator.removeAllListeners();
        returnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                float targetPitch = 0;
                // Linear blend toward 0, i.e. start × (1 − percent): a start pitch of 0.4 gives
                // 0.2 at percent 0.5, and an overshoot to 1.1 briefly gives −0.04 before settling
                // at 0.
                float currentPitch = startPitch - (startPitch - targetPitch) * percent;
                scene.getCamera().pitch = currentPitch;
                float targetYaw = 0;
                float currentYaw = startYaw - percent * (startYaw - targetYaw);
                scene.getCamera().yaw = currentYaw;
            }

        });
        returnAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                returnAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached after cancel(), since a cancelled ValueAnimator calls
                // onAnimationEnd, so a touch that cancels the return clears this flag.
                returnAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        returnAnimator.setFloatValues(0, 1);
        returnAnimator.start();
    }

    @Override
    protected void onDrag(MotionEvent event) {
        // primaryPointer is the pointer index the base class stored at ACTION_DOWN.
        float x = MotionEventCompat.getX(event, primaryPointer);
        float y = MotionEventCompat.getY(event, primaryPointer);
        float px = lastX;
        float py = lastY;
        //reverse direction
        float screenWidth = screenSize.x;
        float screenHeight = screenSize.y;
        {
            // A step with no horizontal change skips the yaw update and goes on to the pitch block.
            float xDelta = x - px;
            if (Math.abs(xDelta) < 0.001f) {
                lastX = x;
                lastY = y;
            } else {
                // Signed square of the step: 10 px right gives +100 and 10 px left gives −100;
                // divided by a width of 1080, that lowers or raises yaw by about 0.093, so quick
                // moves turn far more than slow ones.
                float xQuadratic = (float) (Math.pow(xDelta, 2) * xDelta / Math.abs(xDelta));
                float xTranslation = xQuadratic / screenWidth;
                float targetYaw = getCurrentScene().getCamera().yaw - xTranslation;
                // Clamped between getMinYaw()/5 and getMaxYaw()/5. The upper bound is applied last, so it
                // wins if the two bounds cross.
                targetYaw = Math.max(sceneManager.getMinYaw() / 5f, targetYaw);
                targetYaw = Math.min(sceneManager.getMaxYaw() / 5f, targetYaw);
                getCurrentScene().getCamera().yaw = targetYaw;
            }
        }
        {
            float yDelta = y - py;
            // With no vertical change the positions are still recorded, and the return skips the
            // pitch update.
            if (Math.abs(yDelta) < 0.001f) {
                lastX = x;
                lastY = y;
                return;
            }
            // Same signed-square response as yaw, scaled by the screen height.
            float yQuadratic = (float) (Math.pow(yDelta, 2) * yDelta / Math.abs(yDelta));
            float yTranslation = yQuadratic / screenHeight;
            float targetPitch = getCurrentScene().getCamera().pitch - yTranslation;
            // Clamped between getMinPitch() and getMaxPitch(), with getMaxPitch() applied last.
            targetPitch = Math.max(sceneManager.getMinPitch(), targetPitch);
            targetPitch = Math.min(sceneManager.getMaxPitch(), targetPitch);
            getCurrentScene().getCamera().pitch = targetPitch;
        }
        lastX = x;
        lastY = y;
    }

    @Override
    protected void onRelease(MotionEvent event) {

    }

    @Override
    protected void onPinch(MotionEvent event) {
        // Pinches are ignored during a scene-switch animation.
        if (animating) {
            return;
        }

        float x1 = MotionEventCompat.getX(event, primaryPointer);
        float y1 = MotionEventCompat.getY(event, primaryPointer);
        float x2 = MotionEventCompat.getX(event, secondaryPointer);
        float y2 = MotionEventCompat.getY(event, secondaryPointer);
        // Finger span at the previous step, from positions the base class stored on pointer down
        // or this method stored at its end.
        PointF lastSpan = new PointF(pinchX2
                - pinchX1, pinchY2 - pinchY1);
        PointF currentSpan = new PointF(x2 - x1, y2 - y1);
        float spanDelta = currentSpan.length() - lastSpan.length();
        int width = (int) screenSize.x;
        int height = (int) screenSize.y;
        float diagonal = (float) Math.sqrt(width * width + height * height);
        // Span change as a share of half the screen diagonal: on 1080x1920 the diagonal is about
        // 2203, so spreading 110 px gives about 0.1.
        float percent = 2 * spanDelta / diagonal;
        // clamp scale
        float scale = sceneManager.getRenderer().width / screenSize.x;
        scale += percent;
        float lowLimit = scale;
        lowLimit = Math.min(4f, lowLimit);
        // Any spreading step arms the switch; shrinking steps do not disarm it.
        if (spanDelta > 0) {
            switchReady = true;
        }
        // Storing the current positions makes the next step measure only its own change.
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }

    @Override
    protected Scene getCurrentScene() {
        // Drag and switch logic always act on DomeSceneHorizontal1, whichever scene the manager
        // holds as current.
        return sceneManager.getScene("DomeSceneHorizontal1");
    }
    /**
     * Overshoot with tension 2, used by returnAnimator so the camera swings past 0 before
     * settling.
     */
    TimeInterpolator interpolator = new OvershootInterpolator(2);
    private int frameCount = 0;
    /**
     * Any message delivered to this main-looper handler starts the return animation on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            animateToOrigin();
            super.handleMessage(msg);
        }
    };

}
