/*
 * Connects a GLSurfaceView to an EapilInstance. It forwards device, frame, picture, mode,
 * rotation, orientation and screenshot calls to the instance, and turns touch input into pan and
 * pinch-zoom calls on the instance's renderer. Single-finger events go through a GestureDetector,
 * whose onDown records the start point and resets the pinch baseline; two-finger moves are handled
 * directly in onTouch. mCurrentMode is the selected view mode, while current_mode becomes VRMODE
 * for VR, which turns off touch panning and zooming. The first frame passed to update triggers one
 * onVideoPlaying call until setFirstFrameRendered(false) resets the flag.
 */
package com.velravik.video.sdk.helper;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.velravik.cloud.utils.LogUtil;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.eapil.lib.EapilCallback;
import com.eapil.lib.EapilRenderer;

public class EapilRenderHelper implements View.OnTouchListener, EapilCallback {
    private static final String WIDEMODE = "WIDEMODE";
    private static final String PLANTMODE = "PLANTMODE";
    private static final String NORMALMODE = "NORMALMODE";
    private static final String ORTHMODE = "ORTHMODE";
    private static final String VRMODE = "VRMODE";
    /**
     * Only ever holds VRMODE or NORMALMODE, and stays null until start or changeMode runs; null
     * still counts as not VR in the touch checks.
     */
    private String current_mode;

    private static final int scaleMode = 1;
    private static final int moveMode = 2;
    /**
     * Tracks the gesture: scaleMode from the first two-finger move until ACTION_UP, when it
     * becomes moveMode. It starts at 0, which is neither.
     */
    private int currentMode;
    /**
     * Finger distance in pixels at the first two-finger move after onDown, and every zoom scale is
     * relative to it. Zero means it has not yet been captured.
     */
    private float baseValue;


    private GestureDetector mGestureDetector;
    private Context mContext;
    private SurfaceCallback mSurfaceCallback = new SurfaceCallback();
    private PointF startPoint = new PointF();
    private PointF startMovePoint = new PointF();
    private OnPlayerStateChangeListener mListener = null;
    private boolean mIsFirstFrameRendered = false;

    private String devId;

    private final static String TAG = "EapilRenderHelper";


    private GLSurfaceView mSurfaceView;

    private EapilInstance mInstance;


    /**
     * Registers itself as the touch listener and creates an instance that builds and attaches its
     * own renderer.
     */
    public EapilRenderHelper(Context context, GLSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mContext = context;
        mSurfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(mContext, new MotionGestureListener());
        mInstance = new EapilInstance(surfaceView);
    }

    /**
     * Same wiring, but the instance adopts the given renderer instead of creating one.
     */
    public EapilRenderHelper(Context context, GLSurfaceView surfaceView, EapilRenderer render) {
        mSurfaceView = surfaceView;
        mContext = context;
        mSurfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(mContext, new MotionGestureListener());
        mInstance = new EapilInstance(surfaceView, render);
    }


    /**
     * Loading the device's template initializes the renderer; until this or renderPicture runs,
     * the instance drops frames sent to update.
     */
    public void setDeviceInfo(String did) {
        this.devId = did;
        init(did);
    }

    public void renderPicture(String filePath) {
        if(mInstance != null) {
            mInstance.renderPictureByPath(filePath);
        }
    }

    /**
     * Only refreshes current_mode from the selected view mode so that touch handling matches it.
     */
    public void start() {
        current_mode = (mCurrentMode == EapilMode.VR) ? VRMODE : NORMALMODE;
        LogUtil.e(TAG, "EapilRenderHelper  start");
    }


    private void init(String devId) {
        if (mInstance != null) {
            mInstance.setDevId(devId);
        }
    }


    public SurfaceCallback getSurfaceCallback() {
        return mSurfaceCallback;
    }


    public class SurfaceCallback implements SurfaceHolder.Callback {

        private SurfaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // This is called when the view for rendering 360 is created
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
    }


    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mListener = listener;
    }


    public void destroy() {
        EapilInstance instance = mInstance;
    }

    @Override
    public void onAuthSuccess() {

    }

    @Override
    public void onAuthFailed() {
        Log.e(TAG, "onAuthFailed");
    }

    @Override
    public void onSaveFileSuccess() {
        Log.e(TAG, "onSaveFileSuccess");
    }

    public void onLoadTemplateSuccess() {
        Log.e(TAG, "onLoadTemplateSuccess");
    }

    @Override
    public void onLoadTemplateFailed() {
        Log.e(TAG, "onLoadTemplateFailed");
    }

    @Override
    public void onAppKeyExpired() {
        Log.e(TAG, "onAppKeyExpired");
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // current_mode is only ever assigned one of the constants, so comparing references is
        // enough to tell VR from the other modes.
        if (event.getAction() == MotionEvent.ACTION_MOVE && current_mode != VRMODE) {
            if (event.getPointerCount() == 2) {
                currentMode = scaleMode;
                //缩放
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                float value = (float) Math.sqrt(x * x + y * y);// 计算两点距离
                if (baseValue == 0) {
                    baseValue = value;
                } else {
                    if ((value - baseValue) >= 10 || (value - baseValue) <= -10) { // 当两点间距离大于10时，计算倍数并缩放
                        float scale = value / baseValue;// 当前两点间的距离除以手指落下时两点间的距离就是需要缩放的倍数。
                        // With baseValue 200, a spread to 300 gives scale 1.5 and zoom(150), while
                        // a pinch to 100 gives 0.5 and zoom(-50). The short cast drops any
                        // fraction.
                        if (scale > 1) {
                            mInstance.getRender().zoom((short) (100 * scale));
                        } else {
                            mInstance.getRender().zoom((short) (-100 * scale));
                        }

                    }
                }
                // Consumed here, so two-finger moves never reach the gesture detector.
                return true;
            }

        }
        // Keeping multi-touch events from the detector means its callbacks see only one finger. A
        // fresh single-finger down is what resets baseValue.
        if (event.getPointerCount() < 2) {
            mGestureDetector.onTouchEvent(event);
        }
        // Each final lift ends the drag in the renderer and moves a finished pinch back to
        // moveMode, so onScroll pans again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mInstance.getRender().onTouchUp();
            if (currentMode == scaleMode) {
                currentMode = moveMode;
            }

        }
        return true;
    }


    private class MotionGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Resets the pinch baseline on each new touch and tells the renderer where the drag
            // starts, in raw screen coordinates.
            baseValue = 0;
            startPoint.x = startMovePoint.x = e.getRawX();
            startPoint.y = startMovePoint.y = e.getRawY();
            mInstance.getRender().onTouchDown((int) startPoint.x, (int) startPoint.y);
            return true;

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // No panning in VR or while a pinch is in progress, yet the event is still reported as
            // handled.
            if (current_mode == VRMODE || currentMode == scaleMode) {
                return true;
            }
            startMovePoint.x = e2.getRawX();
            startMovePoint.y = e2.getRawY();
            mInstance.getRender().onTouchMove((int) startMovePoint.x, (int) startMovePoint.y);
            return true;
        }
    }

    public void notifyFirstFrameRendered() {
        if (mListener != null) {
            LogUtil.e("mRenderTargetRect", "notifyFirstFrameRendered ");
            mListener.onVideoPlaying(1);
        }
    }

    /**
     * Frames go to the instance, which drops them before its renderer is initialized. The first
     * call still reports playing, even if that frame was dropped.
     */
    public void update(byte[] buffer, int width, int height) {
        if (mInstance != null) {
            mInstance.render(buffer, width, height);
        }
        if (!isFirstFrameRendered()) {
            setFirstFrameRendered(true);
            notifyFirstFrameRendered();
        }
    }

    public void changeRotateVR(float x, float y, float z) {
        if (mInstance != null) {
            mInstance.renderRotateVR(x, y, z);
        }
    }

    /**
     * Both mode fields change before forwarding, so touch handling switches to or from VR at once.
     * The instance applies the mode now if initialized, otherwise on its next template or picture
     * load.
     */
    public void changeMode(EapilMode mode) {
        mCurrentMode = mode;
        current_mode = (mode == EapilMode.VR) ? VRMODE : NORMALMODE;
        if (mInstance != null) {
            Log.d("renderMode", "eapilhelper mode = " + mode);
            mInstance.renderMode(mCurrentMode);
        }
    }

    public EapilMode getCurrentMode() {
        return mCurrentMode;
    }

    private EapilMode mCurrentMode = EapilMode.BALL;


    public void screenShot(final String filePath, boolean is360) {
        if (mInstance != null) {
            mInstance.screenShot(filePath, is360);
        }
    }

    public void setCameraOrientation(EapilInstance.CameraOrientation orientation) {
        if (mInstance != null) {
            mInstance.renderOrientation(orientation);
        }
    }

    /**
     * 设置是否渲染首帧画面
     *
     * @param isFirstFrameRendered
     */
    public void setFirstFrameRendered(boolean isFirstFrameRendered) {
        mIsFirstFrameRendered = isFirstFrameRendered;
    }

    /**
     * 获取是否开始渲染首帧画面
     */
    public boolean isFirstFrameRendered() {
        return mIsFirstFrameRendered;
    }

    /**
     * Codes 0 to 3 match getMode; BALL is also the starting value of mCurrentMode here and in
     * EapilInstance.
     */
    public enum EapilMode {
        BALL(0),
        WIDESCREEN(1),
        PLANET(2),
        VR(3);

        int code;

        EapilMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Unknown codes fall back to BALL, so getMode(9) returns BALL.
         */
        public static EapilMode getMode(int code) {
            switch (code) {
                case 0:
                    return BALL;
                case 1:
                    return WIDESCREEN;
                case 2:
                    return PLANET;
                case 3:
                    return VR;
                default:
                    break;
            }
            return BALL;
        }
    }

}
