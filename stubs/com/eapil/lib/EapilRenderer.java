// Stand-in for the Eapil panorama SDK (no registry serves it): its renderer keeps the state the
// app sets (template, mode, orientation, camera, zoom, touch, last frame) and draws nothing; a
// screenshot writes the last picture (or a black frame of its size) as a JPEG.
package com.eapil.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class EapilRenderer {

    public enum Mode { BALL, VR, WIDE_SCREEN, PLANET }

    private final Context context;
    public boolean initialized;
    public String euid;
    public String template;
    public Mode mode = Mode.BALL;
    public float[] orientation = new float[3];
    public float[] rotation = new float[3];
    public float[] cameraParams = new float[3];
    public int zoom;
    public int touchX = -1, touchY = -1;
    public byte[] frame;
    public int frameWidth, frameHeight;
    private boolean picture;

    public EapilRenderer(Context context) {
        this.context = context;
    }

    public void init() {
        initialized = true;
    }

    public void release() {
        initialized = false;
        frame = null;
    }

    public void loadTemplate(String euid, String template) {
        this.euid = euid;
        this.template = template;
    }

    public void renderPicture(byte[] bgra, int width, int height) {
        setFrame(bgra, width, height, true);
    }

    public void renderFrame(byte[] data, int width, int height) {
        setFrame(data, width, height, false);
    }

    private synchronized void setFrame(byte[] data, int width, int height, boolean isPicture) {
        frame = data;
        frameWidth = width;
        frameHeight = height;
        picture = isPicture;
    }

    public void switchToBall() { mode = Mode.BALL; }

    public void switchToVR() { mode = Mode.VR; }

    public void switchToWideScreen() { mode = Mode.WIDE_SCREEN; }

    public void switchToPlanet() { mode = Mode.PLANET; }

    public void setCameraParams(float a, float b, float c) {
        cameraParams = new float[]{a, b, c};
    }

    public void rotateVR(float x, float y, float z) {
        rotation = new float[]{x, y, z};
    }

    public void setOrientation(float z, float y, float x) {
        orientation = new float[]{z, y, x};
    }

    public void zoom(short step) {
        zoom += step;
    }

    public void onTouchDown(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public void onTouchMove(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public void onTouchUp() {
        touchX = -1;
        touchY = -1;
    }

    public synchronized void screenShot(String filePath, boolean flat) {
        if (frameWidth <= 0 || frameHeight <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        if (picture && frame != null && frame.length >= frameWidth * frameHeight * 4) {
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frame));
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException ignored) {
        }
    }

    public class ContextFactory implements GLSurfaceView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{0x3098, 2, EGL10.EGL_NONE});
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    public class FrameRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    }
}
