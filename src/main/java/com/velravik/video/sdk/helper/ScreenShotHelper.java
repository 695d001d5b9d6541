package com.velravik.video.sdk.helper;

import android.graphics.Bitmap;
import android.view.TextureView;

import com.velravik.video.view.opengl.VelravikRenderer;

import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotHelper {

    public interface OnScreenshotCallback {
        void onScreenShot(String fileName);
    }

    /** The frame the texture view shows; null without a view or before its first frame. */
    public static Bitmap getScreenShotBitmap(TextureView view) {
        return view == null || !view.isAvailable() ? null : view.getBitmap();
    }

    /** Saves the texture view's frame as a JPEG at savePath. */
    public static void screenShot(TextureView view, String savePath, boolean needThumb, boolean snapMode) {
        Bitmap bitmap = getScreenShotBitmap(view);
        if (bitmap == null || savePath == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A GL renderer reads its own frame back; it saves it at savePath. */
    public static void screenShot(VelravikRenderer renderer, String savePath, boolean needThumb, boolean snapMode) {
        if (renderer != null) {
            renderer.screenShot(savePath, needThumb, snapMode);
        }
    }
}
