/*
 * An OpenGL ES 2.0 surface that hosts one renderer, chosen by show mode, and forwards sizing,
 * position, refresh and fisheye-orientation calls to it. A caller first runs an init method, which
 * creates and attaches the renderer. The other delegating methods then use that renderer, and
 * fisheye orientation is passed through only in FISHEYE mode.
 */
package com.velravik.video.view.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FisheyeRenderer.DisplayScene;

public class VelravikGlSurfaceView extends GLSurfaceView {
    /**
     * Only init(ShowMode) sets this; the no-argument init leaves it unchanged.
     */
    private ShowMode mShowMode;
    /**
     * This stays null until an init call, and every delegating method below dereferences it
     * without a check.
     */
    private VelravikRenderer mRenderer;
    private DeviceType mDevType;
    /**
     * This is only stored and returned; nothing in this class invokes it.
     */
    private GlSurfaceCallback callback;

    public VelravikGlSurfaceView(Context context) {
        super(context);
        // GLSurfaceView needs the client version before setRenderer, so it is set here, ahead of
        // any init call.
        setEGLContextClientVersion(2);
    }

    public VelravikGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    /**
     * 设置设备类型
     */
    public void setDeviceType(DeviceType type) {
        mDevType = type;
        // The type is also kept here, so getDeviceType answers without asking the renderer.
        mRenderer.setDeviceType(mDevType);
    }

    public DeviceType getDeviceType() {
        return mDevType;
    }

    public void setSurfaceCallBack(GlSurfaceCallback cb) {
        callback = cb;
    }

    public GlSurfaceCallback getSurfaceCallBack() {
        return callback;
    }

    /**
     * 强制刷新一次 只是一次
     */
    public void forceFresh() {
        mRenderer.forceRender();
    }

    /**
     * 改变所有内容 起始点 宽度 （高度是用宽度算）
     */
    public void changeRenderSize(float startX, float startY, float width, float totalRatio) {
        mRenderer.changeRenderSize(startX, startY, width, totalRatio);
    }

    /**
     * 改变渲染尺寸不改变起始点
     */
    public void changeRenderBoundBy(float width, float totalRatio) {
        mRenderer.changeRenderBoundBy(width, totalRatio);
    }

    public void changeRenderRoundTo(float tox, float toy) {
        mRenderer.changeRenderRoundTo(tox, toy);
    }

    /**
     * 获得当前surfaceView的渲染点x点
     */
    public int getTransX() {
        return mRenderer.getTransX();
    }

    /**
     * 获得当前surfaceView的渲染点y点
     */
    public int getTransY() {
        return mRenderer.getTransY();
    }

    /**
     * 获得渲染的宽比例
     */
    public float getBoundX() {
        return mRenderer.getBoundX();
    }

    /**
     * 获得渲染的高比例
     */
    public float getBoundY() {
        return mRenderer.getBoundY();
    }

    /**
     * 在使用前 必须先调用该方法
     *
     * @param type 播放方式 普通 / Eapil鱼眼 / 鱼眼
     */
    public void init(ShowMode type) {
        mShowMode = type;
        // A mode matching none of the branches leaves mRenderer as it was.
        if (mShowMode == ShowMode.NORMAL) {
            // GLSurfaceView accepts setRenderer only once, so init should run once per view.
            mRenderer = new VelravikNormalRenderer(this);
            setRenderer(mRenderer);
            // This must follow setRenderer, which starts the render thread that setRenderMode
            // talks to. Normal playback then draws only when a render is requested, not every
            // frame.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            // This branch does not call setRenderer; attaching the renderer is left to
            // bindGlSurfaceView.
            mRenderer = new EapilRenderer(this);
            ((EapilRenderer) mRenderer).bindGlSurfaceView(this);
        } else if (mShowMode == ShowMode.FISHEYE) {
            // No render mode is set here, so the GLSurfaceView default of continuous rendering
            // applies.
            mRenderer = new FisheyeRenderer(this);
            setRenderer(mRenderer);
        }

    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public void init() {
        // This is the same setup as the NORMAL branch, but mShowMode is untouched. getShowMode and
        // the orientation methods still reflect any earlier mode, or null if there was none.
        mRenderer = new VelravikNormalRenderer(this);
        setRenderer(mRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * 获得surfaceview里面的renderer
     */
    public VelravikRenderer getRenderer() {
        return mRenderer;
    }

    /**
     * 设置鱼眼安装方式
     */
    public void setFishEyeOrientation(DisplayScene scene) {
        // In any other mode, including null, the call is silently ignored.
        if (mShowMode == ShowMode.FISHEYE) {
            mRenderer.setFishEyeOrientation(scene);
        }
    }

    /**
     * 获得鱼眼安装方式
     */
    public DisplayScene getFishEyeOrientation() {
        if (mShowMode == ShowMode.FISHEYE) {

            return mRenderer.getFishEyeOrientation();
        }else
        {
            // This fallback also covers a null mShowMode, when no mode-setting init has run.
            return DisplayScene.DOME_HORIZONTAL;
        }

    }

}
