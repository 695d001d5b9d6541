/*
 * Keeps first-frame and timeout bookkeeping around a VelravikRenderer for one display channel.
 * Setting the listener starts a java.util.Timer task. The first render call reports playing and
 * stops that timer, and release destroys the renderer and stops the timer as well. The timer fires
 * on its own thread, so the timeout notice is posted to the main looper and checked against
 * mStopTimeoutTimer there. Configuration calls go straight to the renderer and do nothing once it
 * is null.
 */
package com.velravik.video.sdk.helper;

import android.os.Handler;
import android.os.Looper;

import com.velravik.cloud.utils.LogUtil;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.view.opengl.VelravikRenderer;
import com.galvotra.fisheye.render.FisheyeRenderer;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Forwards to a VelravikRenderer and tells the listener about the first frame, or about a timeout
 * after 30 * 1000 = 30000 ms without one.
 */
public class FisheyeRenderHelper {

    private OnPlayerStateChangeListener mListener = null;
    private boolean mIsFirstFrameRendered = false;
    /**
     * Created when first needed by startPlayTimeoutTask and set back to null when stopped, because
     * a cancelled Timer cannot schedule again.
     */
    private Timer mPlayTimeoutTimer = null;

    private VelravikRenderer mFisheyeRender;

    private static final long DEFAULT_PLAY_TIME_OUT_TIME = 30 * 1000;
    /**
     * True once the timeout has been reported or the timer stopped. The posted main-thread
     * runnable checks it, so a late tick cannot report after the first frame or after release.
     */
    private boolean mStopTimeoutTimer = false;

    /* Default Display */
    private int mChannelNo = 0;


    private int mVideoWidth;
    private int mVideoHeight;

    public FisheyeRenderHelper(VelravikRenderer fisheyeRenderer) {
        mFisheyeRender = fisheyeRenderer;
    }

    public void setChannel(int channel) {
        mChannelNo = channel;
    }

    public void setFisheyeRender(VelravikRenderer fisheyeRenderer) {
        mFisheyeRender = fisheyeRenderer;
    }

    public void setFishEyeOrientation(FisheyeRenderer.DisplayScene displayScene) {
        if (mFisheyeRender != null) {
            mFisheyeRender.setFishEyeOrientation(displayScene);
        }
    }

    public FisheyeRenderer.DisplayScene getFishEyeOrientation() {
        if (mFisheyeRender != null) {
            return mFisheyeRender.getFishEyeOrientation();
        }
        // Without a renderer, DOME_VERTICAL is reported as the default.
        return FisheyeRenderer.DisplayScene.DOME_VERTICAL;
    }

    public void setFisheyeCutRadius(int radius) {
        if (mFisheyeRender != null) {
            mFisheyeRender.setCutRadiusPx(radius);
        }
    }

    public String getCurrConfigText() {
        if (null != mFisheyeRender) {
            return mFisheyeRender.getCurrConfigText();
        }
        // Null when no renderer is set or after release.
        return null;
    }

    public void setFishConfigure(FisheyeRenderer.SourceType srcType, String data) {
        if (null != mFisheyeRender) {
            mFisheyeRender.setFishConfigure(srcType, data);
        }
    }

    public void setFishConfigure(FisheyeRenderer.SourceType srcType, FisheyeRenderer.ViewConfig vc) {
        if (null != mFisheyeRender) {
            mFisheyeRender.setFishConfigure(srcType, vc);
        }
    }

    public void setCameraType(FisheyeRenderer.CameraType type) {
        if (null != mFisheyeRender) {
            mFisheyeRender.setCameraType(type);
        }
    }

    public void render(int width, int height, ByteBuffer yuvData) {
        if (null != mFisheyeRender) {
            // Rewinds so the renderer reads from position 0 even if the buffer was read before.
            yuvData.rewind();
            mFisheyeRender.update(yuvData, width, height);
        }
        // Runs once per flag reset, even with no renderer attached: it reports playing and cancels
        // the pending timeout.
        if (!isFirstFrameRendered()) {
            setFirstFrameRendered(true);
            notifyFirstFrameRendered();
            stopPlayTimeoutTask();
        }
    }

    public void release() {
        if (null != mFisheyeRender) {
            // Clearing the reference makes every later forwarding call a no-op.
            mFisheyeRender.destory();
            mFisheyeRender = null;
        }
        stopPlayTimeoutTask();
    }


    /**
     * 设置是否开始渲染首帧画面 用于处理首帧超时通知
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

    private boolean isStoppedTimeoutTimer() {
        return mStopTimeoutTimer;
    }

    private void setStoppedTimeoutTimer(boolean isStopTimeoutTimer) {
        mStopTimeoutTimer = isStopTimeoutTimer;
    }

    public void notifyFirstFrameRendered() {
        if (mListener != null) {
            LogUtil.e("mRenderTargetRect", "notifyFirstFrameRendered ");
            mListener.onVideoPlaying(1);
        }
    }

    /**
     * If a timer already exists, each call adds another one-shot task to it. A task only acts if
     * no frame has arrived within 30000 ms.
     */
    private void startPlayTimeoutTask() {
        if (mPlayTimeoutTimer == null) {
            mPlayTimeoutTimer = new Timer();
        }
        setStoppedTimeoutTimer(false);
        mPlayTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isFirstFrameRendered()) {
                    // Timer task 不在UI线程，而mListener state change 直接影响UI，
                    //所以这里要通过Handle进行抛到UI线程
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isStoppedTimeoutTimer()) {
                                notifyPlayTimeout();
                                setStoppedTimeoutTimer(true);
                            }
                        }
                    });
                }
            }
        }, DEFAULT_PLAY_TIME_OUT_TIME);

    }

    private void stopPlayTimeoutTask() {
        if (mPlayTimeoutTimer != null) {
            // cancel discards the scheduled tasks and ends the timer thread; a task already
            // running may still post, and the stop flag set below then suppresses its notice.
            mPlayTimeoutTimer.purge();
            mPlayTimeoutTimer.cancel();
            mPlayTimeoutTimer = null;
        }
        setStoppedTimeoutTimer(true);
    }


    /**
     * 通知界面，视频播放超时
     */
    public void notifyPlayTimeout() {
        if (mListener != null) {
            LogUtil.e("mRenderTargetRect", "notifyPlayTimeout ");
            mListener.onVideoTimout();
        }
    }

    public void notifyVideoSizeChange() {
        if (mListener != null) {
            // Reports the size from the last setVideoSize call, or 0 by 0 before any call, for the
            // current channel.
            mListener.onVideoSizeChange(mChannelNo, mVideoWidth, mVideoHeight);
        }
    }

    /**
     * 设置状态监听器，主要作用否是也面超时异常通知界面
     */
    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        // Setting a listener also arms the timeout, so calling this again before the first frame
        // schedules another task.
        mListener = listener;
        startPlayTimeoutTask();
    }


    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

}
