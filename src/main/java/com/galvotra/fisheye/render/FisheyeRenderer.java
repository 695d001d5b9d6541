/*
 * Base GLSurfaceView renderer. Loading the class loads the native fisheye library, and the
 * constructor switches the view to OpenGL ES 2.0 and keeps the application context. Its GL
 * callbacks set a black clear colour with back-face culling, set the viewport and record the view
 * size. It also carries the public enums and ViewConfig that describe a source, plus the
 * screenshot request that subclasses act on in their draw loop: setFileName arms captureRequested
 * and setCompleteListener supplies the callback. create() returns the GL implementation.
 */
package com.galvotra.fisheye.render;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;

import com.galvotra.fisheye.util.ViewUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class FisheyeRenderer implements GLSurfaceView.Renderer {

    static {
        // Runs once at class initialisation, so the library is loaded before any subclass instance
        // exists.
        System.loadLibrary("fisheye");
    }

    public enum SourceType {
        REAL_TIME(0),
        FILE(1);
        private final int value;

        private SourceType(int value) {
            this.value = value;
        }
    }

    /**
     * Offsets, camera type and scene of one configuration, either parsed from text or built by a
     * caller, and applied by setSourceType.
     */
    public static class ViewConfig {
        int offsetX;
        int offsetY;
        CameraType cameraType;
        DisplayScene displayScene;

        public ViewConfig(int offsetX, int offsetY, CameraType cameraType, DisplayScene displayScene) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.cameraType = cameraType;
            this.displayScene = displayScene;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public CameraType getCameraType() {
            return cameraType;
        }

        public DisplayScene getDisplayScene() {
            return displayScene;
        }
    }

    public enum DisplayScene {
        DOME_VERTICAL(0),
        DOME_HORIZONTAL(1),
        BALL(2);

        private final int value;

        private DisplayScene(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 0 and 1 map to a scene; 2, although it is BALL's value, returns null like any
         * unknown number.
         */
        static public DisplayScene fromValue(int i) {
            if (i == 0) return DOME_VERTICAL;
            if (i == 1) return DOME_HORIZONTAL;
            return null;
        }
    }

    public enum CameraType {
        TYPE_AUTO(0),
        TYPE_100W(1),
        TYPE_130W(2);

        private final int value;

        private CameraType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Inverse of getValue for 0 to 2; any other number gives null, which parseConfig rejects
         * and setCameraType ignores.
         */
        public static CameraType fromValue(int i) {
            if (i == 0) return TYPE_AUTO;
            if (i == 1) return TYPE_100W;
            if (i == 2) return TYPE_130W;
            return null;
        }
    }

    public interface OnCompleteListener {
        void onComplete(String fileName);
    }

    public enum RenderMode {
        DOME,
        BALL
    }

    /**
     * Volatile because setFileName sets it on the caller's thread while the draw loop reads and
     * clears it on the GL thread.
     */
    volatile protected boolean captureRequested;
    protected String fileName;
    protected PointF viewSize;
    protected OnCompleteListener completeListener;

    protected FisheyeRenderer(GLSurfaceView glSurfaceView) {
        appContext = glSurfaceView.getContext().getApplicationContext();
        ViewUtil.setup(glSurfaceView);
        // setEGLContextClientVersion must come before GLSurfaceView.setRenderer, so this renderer
        // has to be constructed before it is attached to the view.
        glSurfaceView.setEGLContextClientVersion(2);
    }

    private Context appContext;

    public Context getAppContext() {
        return appContext;
    }
    
    public static FisheyeRenderer create(GLSurfaceView glSurfaceView) {
        return new FisheyeGlRenderer(glSurfaceView);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Set viewport
        GLES20.glViewport(0, 0, width, height);

        // Clear color and depth buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Kept for captureFrame, which saves a frame of this size.
        viewSize = new PointF(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Set background frame color
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // Enable back face culling
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        // Clockwise front faces
        GLES20.glFrontFace(GLES20.GL_CW);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    public abstract void setZoomLevel(int  zoomLevel);
    public abstract void setCameraType(CameraType cameraType);
    public abstract void setSourceType(SourceType sourceType, ViewConfig viewConfig);
    public abstract void setSourceFromText(SourceType sourceType, String text);
    public abstract void setDisplayScene(DisplayScene displayScene);
    public abstract void onYuvFrame(byte[] yData, byte[] uData, byte[] vData, int width, int height);
    public abstract boolean onTouchEvent(MotionEvent motionEvent);
    public abstract Surface createSurface();
    public abstract String getPathPrefix();
    public abstract DisplayScene getDisplayScene();
    public abstract int getZoomLevel();
    public abstract void release();

    public void setFileName(String fileName) {
        // fileName is written before the volatile flag, so a thread that sees the flag set also
        // sees this name.
        this.fileName = fileName;
        this.captureRequested = true;
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }
}
