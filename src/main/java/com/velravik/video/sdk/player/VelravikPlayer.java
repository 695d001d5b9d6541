/*
 * Receives decoded video frames through onFigureOutFrame and draws them on one of two surfaces
 * chosen by the show mode: a TextureView with one NormalRenderHelper per displayed channel, or a
 * GL surface view driven by a fisheye helper or an Eapil helper. Callers pick the mode with
 * setShowMode, attach the GL view with addFisheyeView, and then call setChannels, which builds the
 * per-channel helpers in normal mode and sets the playing flag; until then incoming frames are
 * dropped. stop, frame rendering and the screenshot bitmap share the instance lock, so helpers are
 * not torn down while a frame is being drawn. Each frame also posts a task to the main thread that
 * shows the view for the current mode and hides the other.
 */
package com.velravik.video.sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.sdk.callback.VelravikSuraceHolderCallback;
import com.velravik.video.sdk.callback.VelravikTextureViewListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.constant.ChannelMode;
import com.velravik.video.sdk.constant.RenderOrientation;
import com.velravik.video.sdk.helper.EapilRenderHelper;
import com.velravik.video.sdk.helper.FisheyeRenderHelper;
import com.velravik.video.sdk.helper.NormalRenderHelper;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.VelravikRenderer;
import com.velravik.video.view.opengl.EapilRenderer;
import com.eapil.lib.EapilGLRenderer;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接收视频帧数据（{@link #onFigureOutFrame(String, int, int, int, java.nio.ByteBuffer, long, int, int)}），
 * 正常模式下通过{@link NormalRenderHelper}渲染到{@link TextureView}上，
 * 鱼眼模式下通过{@link FisheyeRenderHelper}或{@link EapilRenderHelper}渲染到{@link VelravikGlSurfaceView}上。
 * <br>
 * 显示模式有正常显示模式{@link ShowMode#NORMAL}、鱼眼显示模式{@link ShowMode#FISHEYE}
 * 和{@link ShowMode#EAPIL_FISHEYE}。正常模式支持单画面和四画面。
 *
 * @see #VelravikPlayer(android.content.Context, android.view.TextureView)
 * @see #onFigureOutFrame(String, int, int, int, java.nio.ByteBuffer, long, int, int)
 * @see #screenShot(String, boolean, boolean)
 * @see #getScreenShotBitmap()
 * @see #addFisheyeView(com.velravik.video.view.opengl.VelravikGlSurfaceView)
 */
public class VelravikPlayer implements OnFigureOutFrameListener {

    private static final String TAG = "VelravikPlayer";
    /**
     * 通道模式，支持单个和四画面模式
     */
    private ChannelMode mChannelMode = ChannelMode.SINGLE;

    /**
     * 显示的通道号，单画面时只有一个，四画面时有四个
     */
    private int[] mChannels;
    /**
     * 正常模式下的渲染辅助类，每个通道一个
     */
    private ConcurrentHashMap<Integer, NormalRenderHelper> mRenderHelperMap = null;
    /**
     * 鱼眼和eapil设备显示的控制
     */
    private VelravikGlSurfaceView mFisheyeView;

    /**
     * Fisheye helper built by addFisheyeView in FISHEYE mode; it receives frames in fisheyeRender
     * and is released in stop.
     */
    private FisheyeRenderHelper mFisheyeHelper;
    /**
     * Helper for EAPIL_FISHEYE mode, built by addFisheyeView or replaced by
     * renderEapilPictureByPath; its surface callback is added to the GL view's holder and removed
     * again in stop.
     */
    private EapilRenderHelper mEapiRendererHelper;
    /**
     * Renderer taken from the fisheye view; used for screenshots and for the cut radius set in
     * preStart, so in FISHEYE mode addFisheyeView has to run before either.
     */
    private VelravikRenderer mFisheyeRenderer;
    /**
     * Device id from preStart or setDeviceId; passed to the Eapil helper and used to look up the
     * fisheye cut radius in the device cache.
     */
    private String mDeviceId;

    private Context mContext;
    /**
     * 正常模式下视频的显示
     */
    private TextureView mTextureView;

    /**
     * 是否正在播放
     */
    private boolean mIsPlaying = false;

    /**
     * 目前不使用
     */
    private OnAudioDataCallback mAudioDataCallback = null;


    /**
     * 显示模式
     */
    private ShowMode mShowMode = ShowMode.NORMAL;

    /**
     * Size listener of the TextureView; adjustRenderHelper registers each normal helper with it so
     * the helpers follow window size changes.
     */
    private VelravikTextureViewListener mTextureViewListener;

    /**
     * Holder callback added by bindSurfaceHolderCallback, kept so it can be removed before a new
     * one is added.
     */
    private VelravikSuraceHolderCallback mSurfaceHolderCallback;
    /**
     * View that currently holds mSurfaceHolderCallback, needed because the removal must target
     * that view's holder even when a different view is bound next.
     */
    private VelravikGlSurfaceView mSurfaceHolderView;
    /**
     * Handed to the helpers in setChannels and adjustRenderHelper; a listener set later reaches
     * existing helpers only on the next setChannels call.
     */
    private OnPlayerStateChangeListener mListener;

    /**
     * Kept private so outside code must supply a context and a TextureView.
     */
    private VelravikPlayer() {
    }

    /**
     * @param context     上下文
     * @param textureView 正常模式下视频的显示
     */
    public VelravikPlayer(Context context,
                        TextureView textureView) {
        // Binding the listener here means the TextureView size listener exists before setChannels
        // registers the helpers with it.
        this.mContext = context;
        this.mTextureView = textureView;
        bindTextViewListener(mTextureView);
    }

    /**
     * Same as the two-argument constructor, but also hides the given GL view at once; that view is
     * not stored, so addFisheyeView must still be called to use it for fisheye display.
     */
    public VelravikPlayer(Context context,
                        TextureView textureView, VelravikGlSurfaceView glSurfaceView) {
        this.mContext = context;
        this.mTextureView = textureView;
        bindTextViewListener(mTextureView);
        glSurfaceView.setVisibility(View.GONE);
    }

    /**
     * 添加鱼眼的view
     */
    public void addFisheyeView(VelravikGlSurfaceView view) {
        // Branches on the current show mode, so setShowMode has to be called first; in NORMAL mode
        // the view is ignored.
        if (mShowMode == ShowMode.FISHEYE) {
            mFisheyeView = view;
            bindSurfaceHolderCallback(view);
            mFisheyeRenderer = view.getRenderer();
            // Kept hidden until the first frame arrives, when controlViewShowState makes it
            // visible.
            view.setVisibility(View.GONE);
            mFisheyeHelper = new FisheyeRenderHelper(mFisheyeRenderer);
            mFisheyeHelper.setFisheyeRender(mFisheyeRenderer);
        } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            mFisheyeView = view;
            // The view's renderer must be an EapilRenderer here; the cast throws
            // ClassCastException otherwise.
            mEapiRendererHelper = new EapilRenderHelper(mContext, view, ((EapilRenderer) mFisheyeView
                    .getRenderer()).getEapilRenderer());//渲染辅助
            mFisheyeView.getHolder().addCallback(mEapiRendererHelper
                    .getSurfaceCallback());
            view.setVisibility(View.GONE);
            // The device id is only known here if preStart or setDeviceId ran earlier; otherwise
            // preStart passes it on later.
            if (mDeviceId != null) {
                mEapiRendererHelper.setDeviceInfo(mDeviceId);
            }
        }
    }

    /**
     * 正常模式下用来控制textureview的尺寸变化
     * 通过设置监听时控制{@link NormalRenderHelper#setVideoSize(int, int)}方法，
     * 调整视频显示的大小
     *
     * @see NormalRenderHelper
     */
    private void bindTextViewListener(TextureView textureView) {
        // A listener is installed when there is none or when a foreign one is set, and a foreign
        // listener is replaced. If the view already holds a VelravikTextureViewListener, that
        // listener is reused for the size updates in adjustRenderHelper.
        if (textureView.getSurfaceTextureListener() == null) {
            mTextureViewListener = new VelravikTextureViewListener(this);
            textureView.setSurfaceTextureListener(mTextureViewListener);
        } else if (textureView.getSurfaceTextureListener() != null) {
            if (textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener) {
                mTextureViewListener =
                        (VelravikTextureViewListener) textureView.getSurfaceTextureListener();
            } else {
                mTextureViewListener = new VelravikTextureViewListener(this);
                textureView.setSurfaceTextureListener(mTextureViewListener);
            }
        }

    }

    private void unbindTextViewListener(TextureView textureView) {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            mTextureViewListener = null;
        }
    }

    /**
     * @see #bindTextViewListener(TextureView)
     */
    private void bindSurfaceHolderCallback(VelravikGlSurfaceView glSurfaceView) {
        if (glSurfaceView != null && glSurfaceView.getHolder() != null) {
            if (mSurfaceHolderCallback != null) {
                // Removes the old callback from the view it was added to; if no view was recorded,
                // the given view is used.
                VelravikGlSurfaceView view = mSurfaceHolderView != null ? mSurfaceHolderView : glSurfaceView;
                view.getHolder().removeCallback(mSurfaceHolderCallback);
            }
            mSurfaceHolderCallback = new VelravikSuraceHolderCallback();
            glSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);
            mSurfaceHolderView = glSurfaceView;
            // Requests a 32-bit RGBA surface for the GL view.
            glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        }

    }

    /**
     * 设置通道号，然后控制视频的播放
     * <br>注意：单画面时只设置一个值，四画面只设置4个值
     *
     * @throws IllegalArgumentException 多画面时通道数不是4个
     */
    public void setChannels(int... channels) {
        // Mode follows the array length: setChannels(5) gives SINGLE, setChannels(1,2,3,4) gives
        // FOUR_SPLIT, and setChannels(1,2) also gives FOUR_SPLIT, which then throws in NORMAL
        // mode; an empty call gives SINGLE and mChannels[0] throws ArrayIndexOutOfBoundsException
        // in NORMAL mode.
        mChannels = channels;
        if (mChannels.length > 1) {
            mChannelMode = ChannelMode.FOUR_SPLIT;
        } else {
            mChannelMode = ChannelMode.SINGLE;
        }

        // Only NORMAL mode builds per-channel helpers; the fisheye modes draw one picture whatever
        // the channels and only get the current listener.
        if (mShowMode == ShowMode.NORMAL) {
            adjustRenderHelper(mChannels);
        } else if (mShowMode == ShowMode.FISHEYE) {
            if (mFisheyeHelper != null) {
                mFisheyeHelper.setOnPlayerStateChangeListener(mListener);
            }
        } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            if (mEapiRendererHelper != null) {
                mEapiRendererHelper.setOnPlayerStateChangeListener(mListener);
            }
        }
        // Set last, so frames are rendered only after the helpers exist; if adjustRenderHelper
        // throws, the flag stays unchanged.
        setIsPlaying(true);
    }

    public void stop(boolean isStopTracker) {
        // Holds the same lock as onFigureOutFrame, so no frame is drawn into a helper while it is
        // being stopped and the map dropped.
        synchronized (this) {
            // Cleared first so any frame that takes the lock afterwards is skipped.
            setIsPlaying(false);
            if (mShowMode == ShowMode.NORMAL) {
                if (mRenderHelperMap != null) {
                    NormalRenderHelper helper;
                    Iterator<NormalRenderHelper> iterator = mRenderHelperMap.values().iterator();
                    while (iterator.hasNext()) {
                        helper = iterator.next();
                        helper.stop();
                        helper.drawBlack();
                        helper.drawBlack();
                    }
                    // With the map set to null, normalRender does nothing until setChannels builds
                    // a new one.
                    mRenderHelperMap.clear();
                    mRenderHelperMap = null;
                }
            } else if (mShowMode == ShowMode.FISHEYE) {
                if (mFisheyeHelper != null) {
                    mFisheyeHelper.release();
                }
                if (mFisheyeView != null) {
                    if (mFisheyeView.getVisibility() == View.VISIBLE) {
                        mFisheyeView.setVisibility(View.GONE);
                        mFisheyeView = null;
                    }
                }
            } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
                // The Eapil surface callback is removed from the holder before the helper is
                // destroyed; preStart adds it again.
                if (mFisheyeView != null && mFisheyeView.getHolder()
                        != null && mEapiRendererHelper != null) {
                    mFisheyeView.getHolder().removeCallback
                            (mEapiRendererHelper.getSurfaceCallback());
                }
                if (mEapiRendererHelper != null) {
                    mEapiRendererHelper.destroy();
                }
                if (mFisheyeView != null) {
                    if (mFisheyeView.getVisibility() == View.VISIBLE) {
                        mFisheyeView.setVisibility(View.GONE);
                        mFisheyeView = null;
                    }
                }
            }
        }
    }

    /**
     * @throws IllegalArgumentException 多画面时通道数不是4个
     */
    private void adjustRenderHelper(int[] cs) {
        // Called only from setChannels, after mChannelMode has been derived from the same array.
        if (cs == null) {
            return;
        }
        // Single mode stores its helper under key 0, not under the channel number; normalRender
        // looks it up by 0 and then checks the channel. Example: setChannels(7) stores a helper
        // for channel 7 at key 0.
        if (mChannelMode == ChannelMode.SINGLE) {
            if (mRenderHelperMap != null) {
                mRenderHelperMap.clear();
            } else {
                mRenderHelperMap = new ConcurrentHashMap<>();
            }
            NormalRenderHelper helper = new NormalRenderHelper(mTextureView, false);
            helper.setRenderOrientation(RenderOrientation.FULL);
            helper.setOnPlayerStateChangeListener(mListener);

            helper.setChannel(mChannels[0]);
            if (mTextureViewListener != null) {
                // Removing old size listeners first keeps helpers from a previous layout from
                // receiving size changes.
                mTextureViewListener.removeAll();
                mTextureViewListener.addOnWindowSizeChangeListener(helper);
            }
            mRenderHelperMap.put(0, helper);
        } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
            if (mRenderHelperMap != null) {
                mRenderHelperMap.clear();
            } else {
                mRenderHelperMap = new ConcurrentHashMap<>();
            }
            // The map has already been cleared, so a wrong count leaves it empty and normal frames
            // are dropped.
            if (mChannels.length != 4) {
                throw new IllegalArgumentException("Only support four split");
            }

            if (mTextureViewListener != null) {
                mTextureViewListener.removeAll();
            }

            // Array index picks the quadrant: 0 top left, 1 top right, 2 bottom left, 3 bottom
            // right. Keys are channel numbers, so setChannels(1,1,2,3) leaves three map entries,
            // the second channel-1 helper overwriting the first while both stay registered as size
            // listeners.
            for (int i = 0; i < 4; i++) {
                int c = mChannels[i];
                NormalRenderHelper helper = new NormalRenderHelper(mTextureView, true);
                helper.setOnPlayerStateChangeListener(mListener);
                switch (i) {
                    case 0:
                        helper.setRenderOrientation(RenderOrientation.TOP_LEFT);
                        break;
                    case 1:
                        helper.setRenderOrientation(RenderOrientation.TOP_RIGHT);
                        break;
                    case 2:
                        helper.setRenderOrientation(RenderOrientation.BOTTOM_LEFT);
                        break;
                    case 3:
                        helper.setRenderOrientation(RenderOrientation.BOTTOM_RIGHT);
                        break;
                }

                helper.setChannel(c);
                if (mTextureViewListener != null) {
                    mTextureViewListener.addOnWindowSizeChangeListener(helper);
                }
                mRenderHelperMap.put(c, helper);
            }
        }
    }

    /**
     * Each mode shoots from its own source: the TextureView, the fisheye renderer, or the Eapil
     * helper, which receives only the path and back.
     */
    public void screenShot(String savePath, boolean back, boolean autoFront) {
        if (mShowMode == ShowMode.NORMAL) {
            ScreenShotHelper.screenShot(mTextureView, savePath, back, autoFront);
        } else if (mShowMode == ShowMode.FISHEYE) {
            ScreenShotHelper.screenShot(mFisheyeRenderer, savePath, back, autoFront);
        } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            if (mEapiRendererHelper != null) {
                mEapiRendererHelper.screenShot(savePath, back);
            }
        }
    }

    /**
     * Returns null when not playing and in both fisheye modes; only the TextureView picture is
     * copied into a Bitmap here.
     */
    public Bitmap getScreenShotBitmap() {
        if (!isPlaying()) {
            return null;
        }
        synchronized (this) {
            if (mShowMode == ShowMode.NORMAL) {
                return ScreenShotHelper.getScreenShotBitmap(mTextureView);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onFigureOutFrame(String cameraId, int channel, int mediaType, int format, ByteBuffer
            buffer, long length, int width, int height) {
        // The lock orders frame drawing with stop and getScreenShotBitmap; frames that arrive
        // while not playing are dropped.
        synchronized (this) {
            if (isPlaying()) {
                // The visibility change is only posted, so it runs on the main thread, possibly
                // after this frame has been drawn.
                controlViewShowState();
                render(channel, width, height, buffer);
            }
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * FISHEYE and EAPIL_FISHEYE both go to fisheyeRender, which branches on the mode again.
     */
    private void render(int channel, int width, int height, ByteBuffer buffer) {
        if (mShowMode == ShowMode.NORMAL) {
            normalRender(channel, width, height, buffer);
        } else {
            fisheyeRender(channel, width, height, buffer);
        }
    }

    /**
     * 正常播放时
     */
    private void normalRender(int channel, int width, int height, ByteBuffer buffer) {
        if (mRenderHelperMap != null) {
            NormalRenderHelper normalRenderHelper;
            // In SINGLE mode the lookup uses key 0 and the channel check below drops other
            // channels; in FOUR_SPLIT mode the key is the channel itself, so unknown channels find
            // no helper. Example: after setChannels(3), a frame on channel 3 is drawn and one on
            // channel 5 is dropped.
            if (mChannelMode == ChannelMode.SINGLE) {
                normalRenderHelper = mRenderHelperMap.get(0);
            } else {
                normalRenderHelper = mRenderHelperMap.get(channel);
            }
            if (normalRenderHelper == null) {
                return;
            }
            if (normalRenderHelper.getChannel() != channel) {
                return;
            }
            // The video size is pushed with every frame, so a resolution change takes effect on
            // the next frame.
            normalRenderHelper.setVideoSize(width, height);
            normalRenderHelper.render(buffer);
        }
    }

    /**
     * 鱼眼显示
     */
    private void fisheyeRender(int channel, int width, int height, ByteBuffer buffer) {
        // The channel is not used here; the fisheye modes draw every frame they receive.
        if (mShowMode == ShowMode.FISHEYE) {
            if (mFisheyeHelper != null) {
                mFisheyeHelper.render(width, height, buffer);
            }
        } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            if (mEapiRendererHelper != null) {
                // ByteBuffer.array() needs a buffer backed by an accessible array; a direct or
                // read-only buffer makes it throw.
                mEapiRendererHelper.update(buffer.array(), width, height);
            }
        }
    }

    public FisheyeRenderHelper getFisheyeHelper() {
        return mFisheyeHelper;
    }

    public EapilRenderHelper getEapilHelper() {
        return mEapiRendererHelper;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    private void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    /**
     * 设置播放状态变化的回调
     */
    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener l) {
        mListener = l;
    }

    /**
     * addFisheyeView, setChannels, preStart and the render path all branch on the mode at call
     * time; changing it later does not rebuild any helper or view binding.
     */
    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
    }

    /**
     * Posts to the main looper because view visibility may only be changed on the UI thread; a new
     * Handler and Runnable are created for every frame, and the mode is read when the task runs,
     * not when it is posted.
     */
    private void controlViewShowState() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mShowMode == ShowMode.NORMAL) {
                    normalViewShow();
                } else if (mShowMode == ShowMode.FISHEYE || mShowMode == ShowMode.EAPIL_FISHEYE) {
                    fisheyeViewShow();
                }
            }
        });
    }

    /**
     * Hides the TextureView and shows the GL view; normalViewShow does the reverse.
     */
    private void fisheyeViewShow() {
        if (mTextureView != null) {
            if (mTextureView.getVisibility() != View.GONE) {
                mTextureView.setVisibility(View.GONE);
            }
        }
        if (mFisheyeView != null) {
            if (mFisheyeView.getVisibility() != View.VISIBLE) {
                mFisheyeView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void normalViewShow() {
        if (mTextureView != null) {
            if (mTextureView.getVisibility() != View.VISIBLE) {
                mTextureView.setVisibility(View.VISIBLE);
            }
        }
        if (mFisheyeView != null) {
            if (mFisheyeView.getVisibility() != View.GONE) {
                mFisheyeView.setVisibility(View.GONE);
            }
        }
    }

    public void fishEyeHide() {
    }

    /**
     * Stores the device id, then prepares the current fisheye mode: EAPIL_FISHEYE needs
     * addFisheyeView to have built the helper, since start is called on it directly, and FISHEYE
     * copies the cached device's cut radius into the renderer. The result is true in every case.
     */
    public synchronized boolean preStart(boolean usingBuffer, String deviceId) {
        mDeviceId = deviceId;
        if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            mEapiRendererHelper.start();
            if (mFisheyeView != null) {
                // Adds the surface callback again, since stop removes it.
                mFisheyeView.getHolder().addCallback(mEapiRendererHelper.getSurfaceCallback());
            }
            if (mDeviceId != null) {
                mEapiRendererHelper.setDeviceInfo(mDeviceId);
            }
        } else if (mShowMode == ShowMode.FISHEYE) {
            // A device missing from the cache leaves the renderer's cut radius unchanged.
            Device tmpDevice = DeviceCache.getInstance().getDevice(mDeviceId);
            if (tmpDevice != null) {
                mFisheyeRenderer.setCutRadiusPx(tmpDevice.getFisheyeCutRadius());
            }
        }

        return true;
    }

    /**
     * 用eapil渲染指定路径的图片
     */
    public void renderEapilPictureByPath(Context context, GLSurfaceView view, String imgPath) {
        // A fresh renderer and helper replace mEapiRendererHelper, so after this call stop and
        // screenShot act on the picture helper, not on the one from addFisheyeView.
        EapilGLRenderer renderer = new EapilGLRenderer(context);
        mEapiRendererHelper = new EapilRenderHelper(context, view, renderer);
        mEapiRendererHelper.renderPicture(imgPath);
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Lets addFisheyeView pass the id to the Eapil helper before preStart has run.
     */
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * 启动变换，根据变换系数，移动画面
     */
    public synchronized void setDragAndScaleBound(boolean start, PointF focusLeftUp, PointF focusWithScale, float bigScaleRatio) {
        // Only SINGLE mode is handled, through the helper at key 0; four-split layouts ignore the
        // call, as does a player before setChannels or after stop.
        if (mRenderHelperMap == null) {
            return;
        }
        if (mChannelMode == ChannelMode.SINGLE) {
            mRenderHelperMap.get(0).setDragAndScaleBound(start, focusLeftUp, focusWithScale, bigScaleRatio);
        }
    }

    public void useBuffer(boolean isUseBuffer) {
    }

}
