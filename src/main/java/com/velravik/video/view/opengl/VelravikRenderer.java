/*
 * Extends GLSurfaceView.Renderer with the calls that feed frames, place and size the picture,
 * pause display or frame intake, take screenshots and set fisheye options. VelravikNormalRenderer
 * implements it and answers the fisheye calls with fixed values.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FisheyeRenderer.CameraType;
import com.galvotra.fisheye.render.FisheyeRenderer.DisplayScene;
import com.galvotra.fisheye.render.FisheyeRenderer.SourceType;
import com.galvotra.fisheye.render.FisheyeRenderer.ViewConfig;

import java.nio.ByteBuffer;

/**
 * What VelravikGlSurfaceView and the player ask of a renderer, whichever way it draws (normal,
 * Eapil fisheye or fisheye).
 */
public interface VelravikRenderer extends GLSurfaceView.Renderer {

    /**
     * There are three ways to feed a frame: by size only, as a packed buffer, or as separate Y, U
     * and V planes with their strides.
     */
    void update(int w, int h);

    Surface getSurface();

    void update(ByteBuffer buffer, int w, int h);

    void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int width, int height);

    /**
     * In VelravikNormalRenderer, the four values are the start x, the start y, the width fraction,
     * and the ratio that gives the height fraction.
     */
    void changeRenderSize(float scale, float midX, float midY, float offX);

    void changeRenderBoundBy(float offsetX, float offsetY);

    void changeRenderRoundTo(float vertValue, float horiValue);

    void clearGlCache(boolean clear);

    void destory();

    void stopDisplay(boolean stop);

    void setShowMode(ShowMode mode);

    void stopRenderData(boolean stop);

    void forceRender();

    int getTransX();

    int getTransY();

    float getBoundX();

    float getBoundY();

    void setDeviceType(DeviceType type);

    /**
     * VelravikNormalRenderer writes the image to picPath, then reports the path to the callback
     * given through setScreenShotCallback.
     */
    void screenShot(String picPath, boolean needThumb, boolean snapMode);

    void setFishEyeOrientation(DisplayScene scene);

    DisplayScene getFishEyeOrientation();

    void setCutRadiusPx(int radius);

    int getCutRadiusPx();

    void setFishConfigure(SourceType sourceType, ViewConfig viewConfig);

    void setFishConfigure(SourceType sourceType, String config);

    String getCurrConfigText();

    void setCameraType(CameraType cameraType);

    void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback callback);
}
