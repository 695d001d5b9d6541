/*
 * Drives one EapilRenderer for panoramic display. It authorizes the rendering library through a
 * flag shared by every instance. It initializes its renderer on the first setDevId or
 * renderPictureByPath call, then feeds it frames, still pictures, view modes, rotations and
 * orientation. A view-mode change is stored in mCurrentMode and replayed by renderCurrentMode
 * after a template or picture is loaded. Most render calls check hasInit, so they do nothing
 * before that first initialization or after destroy. Screenshots are reported to other components
 * by a local broadcast sent after a fixed delay.
 */
package com.velravik.video.sdk.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DbDevice;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.eapil.lib.EapilCallback;
import com.eapil.lib.EapilRenderSDK;
import com.eapil.lib.EapilRenderer;

import java.nio.ByteBuffer;

public class EapilInstance {

    private final static String TAG = EapilRenderHelper.class.getSimpleName();
    /**
     * Per-instance flag for mRender.init(). initIfNotInitEapilRender sets it and destroy clears
     * it, and the render methods do nothing while it is false.
     */
    private boolean hasInit = false;

    private EapilRenderer mRender;

    /**
     * Shared by every instance and set true only from onAuthSuccess, so until authorization
     * succeeds each new instance starts another init request.
     */
    private static boolean hasInitSDK = false;

    public static boolean isHasInitSDK() {
        return hasInitSDK;
    }

    public static void setHasInitSDK(boolean hasInitSDK) {
        EapilInstance.hasInitSDK = hasInitSDK;
    }

    public EapilInstance() {

    }

    /**
     * Builds its own renderer from the application context and wires it into the view.
     * GLSurfaceView needs the client version and context factory set before setRenderer, which is
     * why the calls run in this order.
     */
    public EapilInstance(GLSurfaceView surfaceView) {
        EapilInstance.initIfNotInitEapilSDK();
        mRender = new EapilRenderer(Velravik.get().getBuilder().getContext());
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setEGLContextFactory(mRender.new ContextFactory());
        surfaceView.setRenderer(mRender.new FrameRenderer());
    }

    /**
     * Adopts a renderer built elsewhere and leaves the surface view's configuration as it is.
     */
    public EapilInstance(GLSurfaceView surfaceView, EapilRenderer render) {
        EapilInstance.initIfNotInitEapilSDK();
        mRender = render;
    }

    public static void initIfNotInitEapilSDK() {
        if (!hasInitSDK) {
            String key = "YOUR_EAPIL_APP_KEY";
            EapilRenderSDK.getInstance().init(Velravik.get().getBuilder().getContext(), key, new EapilCallback() {

                @Override
                public void onAuthSuccess() {
                    setHasInitSDK(true);

                }

                @Override
                public void onAuthFailed() {

                }

                @Override
                public void onSaveFileSuccess() {

                }

                public void onLoadTemplateSuccess() {

                }

                @Override
                public void onLoadTemplateFailed() {

                }

                @Override
                public void onAppKeyExpired() {

                }
            });
        }
    }

    private void initIfNotInitEapilRender() {
        if (!hasInit) {
            mRender.init();
            hasInit = true;
        }
    }

    public EapilRenderer getRender() {
        return mRender;
    }

    /**
     * Initializes the renderer if needed. Only when the device is in the in-memory cache does it
     * load the template and euid from the database record; a missing record sends two empty
     * strings. The stored view mode is applied afterwards in both cases.
     */
    public void setDevId(String devId) {
        initIfNotInitEapilRender();
        if (DeviceCache.getInstance().getDevice(devId) != null) {
            DbDevice dbDevice = DeviceDao.getInstance().getDeviceById(devId);
            String template = "";
            String euid = "";
            if (TextUtils.isEmpty(template) && dbDevice != null) {
                template = dbDevice.getTemplate();
                euid = dbDevice.getEuid();
            }
            mRender.loadTemplate(euid, template);
        }
        renderCurrentMode();
    }

    public void renderPictureByPath(String path) {
        initIfNotInitEapilRender();
        // decodeFile returns null for an unreadable or non-image path; nothing is rendered then.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.w(TAG, "cannot decode picture: " + path);
            return;
        }
        // The pixels are copied raw and passed on with the bitmap's own width and height.
        byte[] data = getPixelsBGRA(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        mRender.renderPicture(data, width, height);
        // 根据目前模式渲染下
        renderCurrentMode();

    }

    /**
     * Copies the bitmap's pixels, in their in-memory layout, into a heap buffer sized by
     * getByteCount. For example, a 1920x960 bitmap at 4 bytes per pixel gives 7,372,800 bytes.
     */
    public byte[] getPixelsBGRA(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public void renderRotateVR(float x, float y, float z) {
        if(hasInit && mRender != null) {
            mRender.rotateVR(x, y, z);
        }
    }

    /**
     * Switches to the ball view and also sets camera parameters for it; the other mode methods
     * only switch.
     */
    public void renderBall() {
        if (hasInit && mRender != null) {
            mRender.switchToBall();
            mRender.setCameraParams(0.48f, 2.3f, 2f);
        }
    }

    public void renderVR() {
        if (hasInit && mRender != null) {
            mRender.switchToVR();
        }
    }

    public void renderWideScreen() {
        if (hasInit && mRender != null) {
            mRender.switchToWideScreen();
        }
    }

    public void renderPlanet() {
        if (hasInit && mRender != null) {
            mRender.switchToPlanet();
        }
    }

    /**
     * The mode is stored even before initialization, so it takes effect on the next setDevId or
     * renderPictureByPath.
     */
    public void renderMode(EapilRenderHelper.EapilMode mode) {
        Log.d("renderMode", "mode = " + mode);
        mCurrentMode = mode;
        renderCurrentMode();
    }

    private void renderCurrentMode() {
        switch (mCurrentMode) {
            case BALL:
                renderBall();
                break;
            case WIDESCREEN:
                renderWideScreen();
                break;
            case VR:
                renderVR();
                break;
            case PLANET:
                renderPlanet();
                break;
            default:
                break;
        }
    }


    /**
     * Releases the renderer and clears hasInit, so a later setDevId or renderPictureByPath
     * initializes it again.
     */
    public void destroy() {
        if (hasInit) {
            mRender.release();
            hasInit = false;
        }
    }

    private EapilRenderHelper.EapilMode mCurrentMode = EapilRenderHelper.EapilMode.BALL;


    /**
     * Asks the renderer to save the view, passing the inverse of is360. The path is then broadcast
     * after a fixed delay of 700 ms, or 8000 ms for a 360 shot, rather than on any completion
     * signal. Nothing happens before initialization.
     */
    public void screenShot(final String filePath, boolean is360) {
        if (hasInit) {
            mRender.screenShot(filePath, !is360);
            long time = 700;
            if (is360) {
                time = 8000;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyScreenShotOver(filePath);
                }
            }, time);
        }
    }

    /***
     * 截屏完成后通知上层
     *
     * @param fileName
     */
    private static void notifyScreenShotOver(String fileName) {
        // Sent through LocalBroadcastManager, so only receivers in this app process see it; the
        // path travels in the Extra_File_Path extra.
        Intent intent = new Intent();
        intent.setAction("Action_Screent_Shot");
        intent.putExtra("Extra_File_Path", fileName);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    public void render(byte[] data, int w, int h) {
        if (hasInit) {
            mRender.renderFrame(data, w, h);
        }
    }

    /**
     * Maps the orientation to angles and passes them in the order (z, y, x). Inverted puts 180 in
     * the y slot, lateral090 puts 90 in the x slot, lateral190 puts -90 in the x slot, and upright
     * sends all zeros.
     */
    public void renderOrientation(CameraOrientation orientation) {
        float r_x = 0f;
        float r_y = 0f;
        float r_z = 0f;
        if (hasInit) {
            switch (orientation) {
                case inverted:
                    r_y = 180;
                    break;
                case lateral090:
                    r_x = 90;
                    break;
                case lateral190:
                    r_x = -90;
                    break;
                default:
                    break;
            }
            mRender.setOrientation(r_z, r_y, r_x);
        }
    }

    public enum CameraOrientation {
        upright(0),
        inverted(1),
        lateral090(2),
        lateral190(3);
        int code;

        CameraOrientation(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Unknown codes fall back to upright, so getOrientation(7) returns upright rather than
         * failing.
         */
        public static CameraOrientation getOrientation(int code) {
            switch (code) {
                case 0:
                    return upright;
                case 1:
                    return inverted;
                case 2:
                    return lateral090;
                case 3:
                    return lateral190;
                default:
                    break;
            }
            return upright;
        }
    }

}
