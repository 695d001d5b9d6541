package com.galvotra.fisheye.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.galvotra.fisheye.render.FisheyeRenderer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ViewUtil {

    /**
     * RGBA8888 with a 16-bit depth buffer, asked for before the renderer is set.
     */
    public static void setup(GLSurfaceView glSurfaceView) {
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    }

    /**
     * Reads the viewWidth x viewHeight frame just drawn, scales it to the video frame size and
     * writes it as a JPEG to fileName; the listener gets the name once it is written. Runs on the
     * GL thread.
     */
    public static void saveFrame(int viewWidth, int viewHeight, int frameWidth, int frameHeight,
                                 String fileName, FisheyeRenderer.OnCompleteListener listener) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.postScale((float) frameWidth / viewWidth, -(float) frameHeight / viewHeight);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, viewWidth, viewHeight, flip, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.log("saveFrame " + fileName + " " + e);
            return;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        if (listener != null) {
            listener.onComplete(fileName);
        }
    }
}
