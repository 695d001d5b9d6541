/*
 * Takes decoded frames from the player, either as a packed I420 ByteBuffer or as separate Y, U and
 * V planes with strides, and repacks them into one tightly packed I420 array before asking the GL
 * view to draw. A draw call only clears the screen and sets the viewport from the stored offset
 * and bound fractions. The fisheye methods answer fixed values or do nothing. Storing, clearing
 * and screenshotting the frame all share the object lock.
 */
package com.velravik.video.view.opengl;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FisheyeRenderer.CameraType;
import com.galvotra.fisheye.render.FisheyeRenderer.DisplayScene;
import com.galvotra.fisheye.render.FisheyeRenderer.SourceType;
import com.galvotra.fisheye.render.FisheyeRenderer.ViewConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The plain (not fisheye) renderer: keeps the last I420 frame and the render rectangle (start
 * point and width/height ratios of the view), draws on request, and saves the frame as a JPEG on
 * a screenshot.
 */
public class VelravikNormalRenderer implements VelravikRenderer {

    private final GLSurfaceView mGlView;
    /**
     * Holds the last frame as I420: w*h Y bytes, then w*h/4 U bytes, then w*h/4 V bytes. It is
     * null until the first update, and again after clearGlCache(true) or destory.
     */
    private byte[] mFrame;
    private int mFrameW, mFrameH, mViewW, mViewH;
    /**
     * The viewport offset is in pixels, and its size is a fraction of the view; both bounds start
     * at 1, meaning the whole view.
     */
    private float mTransX, mTransY, mBoundX = 1, mBoundY = 1;
    /**
     * mStopDisplay skips the viewport step, and mStopRenderData drops incoming frames before they
     * are copied.
     */
    private boolean mStopDisplay, mStopRenderData;
    private DeviceType mDevType;
    private ShowMode mShowMode = ShowMode.NORMAL;
    private ScreenShotHelper.OnScreenshotCallback mScreenShotCallback;

    public VelravikNormalRenderer(GLSurfaceView glView) {
        mGlView = glView;
    }

    @Override
    public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height) {
        mViewW = width;
        mViewH = height;
    }

    @Override
    public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!mStopDisplay) {
            // For example, a 1080x1920 view with bounds 0.5 and 0.5 and an offset of 100,200 gets
            // a 540x960 viewport at 100,200; the fractional part of each product is dropped.
            GLES20.glViewport(getTransX(), getTransY(), (int) (mViewW * mBoundX), (int) (mViewH * mBoundY));
        }
    }

    @Override
    public void update(int w, int h) {
        // Only the size changes here; mFrame is left as it is.
        mFrameW = w;
        mFrameH = h;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void update(ByteBuffer buffer, int w, int h) {
        if (mStopRenderData) return;
        // I420 size: a 640x480 frame is 307200 Y bytes plus 76800 each for U and V, 460800 in all.
        // buffer.get throws BufferUnderflowException if fewer bytes remain.
        byte[] frame = new byte[w * h * 3 / 2];
        buffer.get(frame);
        setFrame(frame, w, h);
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int width, int height) {
        if (mStopRenderData) return;
        byte[] frame = new byte[width * height * 3 / 2];
        // Copies each row without its stride padding; for example, a 640-wide row read from a
        // 704-byte stride keeps 640 bytes.
        for (int r = 0; r < height; r++) System.arraycopy(y, r * yStride, frame, r * width, width);
        // The chroma planes have half the rows and half the width; U starts right after Y at w*h,
        // and V follows at w*h*5/4.
        for (int r = 0; r < height / 2; r++) {
            System.arraycopy(u, r * uvStride, frame, width * height + r * width / 2, width / 2);
            System.arraycopy(v, r * uvStride, frame, width * height * 5 / 4 + r * width / 2, width / 2);
        }
        setFrame(frame, width, height);
    }

    private synchronized void setFrame(byte[] frame, int w, int h) {
        mFrame = frame;
        mFrameW = w;
        mFrameH = h;
        // Only asks for a draw; the GL view calls onDrawFrame on its own render thread.
        mGlView.requestRender();
    }

    @Override
    public void changeRenderSize(float startX, float startY, float width, float totalRatio) {
        mTransX = startX;
        mTransY = startY;
        changeRenderBoundBy(width, totalRatio);
    }

    @Override
    public void changeRenderBoundBy(float width, float totalRatio) {
        // The height fraction follows from the width: a width of 0.5 with a totalRatio of 2 gives
        // bounds of 0.5 and 1.0.
        mBoundX = width;
        mBoundY = width * totalRatio;
        forceRender();
    }

    @Override
    public void changeRenderRoundTo(float toX, float toY) {
        mTransX = toX;
        mTransY = toY;
        forceRender();
    }

    @Override
    public synchronized void clearGlCache(boolean clear) {
        // With false, the frame is kept.
        if (clear) mFrame = null;
    }

    @Override
    public synchronized void destory() {
        mFrame = null;
    }

    @Override
    public void stopDisplay(boolean stop) {
        mStopDisplay = stop;
    }

    @Override
    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
    }

    @Override
    public void stopRenderData(boolean stop) {
        mStopRenderData = stop;
    }

    @Override
    public void forceRender() {
        mGlView.requestRender();
    }

    @Override
    public int getTransX() {
        // The cast truncates toward zero, so 12.9 gives 12.
        return (int) mTransX;
    }

    @Override
    public int getTransY() {
        return (int) mTransY;
    }

    @Override
    public float getBoundX() {
        return mBoundX;
    }

    @Override
    public float getBoundY() {
        return mBoundY;
    }

    @Override
    public void setDeviceType(DeviceType type) {
        mDevType = type;
    }

    /**
     * Writes the last frame as a JPEG to picPath and tells the callback; without a frame nothing
     * is written.
     */
    @Override
    public synchronized void screenShot(String picPath, boolean needThumb, boolean snapMode) {
        // Without a frame, no file is written and the callback is not told.
        if (mFrame == null) return;
        int n = mFrameW * mFrameH;
        byte[] nv21 = new byte[n * 3 / 2];
        System.arraycopy(mFrame, 0, nv21, 0, n);
        // Converts I420 to NV21: after the Y plane, the V and U samples are interleaved, V first.
        // For a 4x2 frame, n is 8 and bytes 8 to 11 become V0, U0, V1, U1.
        for (int i = 0; i < n / 4; i++) {
            nv21[n + 2 * i] = mFrame[n * 5 / 4 + i];
            nv21[n + 2 * i + 1] = mFrame[n + i];
        }
        try (FileOutputStream out = new FileOutputStream(picPath)) {
            // JPEG quality is 90 out of 100, over the whole frame.
            new YuvImage(nv21, ImageFormat.NV21, mFrameW, mFrameH, null)
                    .compressToJpeg(new Rect(0, 0, mFrameW, mFrameH), 90, out);
        } catch (IOException e) {
            // On a write or close failure, the callback is not told.
            return;
        }
        // Reached only after try-with-resources has closed the stream, so the callback gets a
        // finished file.
        if (mScreenShotCallback != null) mScreenShotCallback.onScreenShot(picPath);
    }

    @Override
    public void setFishEyeOrientation(DisplayScene scene) {
    }

    @Override
    public DisplayScene getFishEyeOrientation() {
        // A fixed answer, since this renderer draws no fisheye scenes.
        return DisplayScene.DOME_HORIZONTAL;
    }

    @Override
    public void setCutRadiusPx(int radius) {
    }

    @Override
    public int getCutRadiusPx() {
        return 0;
    }

    @Override
    public void setFishConfigure(SourceType sourceType, ViewConfig viewConfig) {
    }

    @Override
    public void setFishConfigure(SourceType sourceType, String config) {
    }

    @Override
    public String getCurrConfigText() {
        return null;
    }

    @Override
    public void setCameraType(CameraType cameraType) {
    }

    @Override
    public void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback callback) {
        mScreenShotCallback = callback;
    }
}
