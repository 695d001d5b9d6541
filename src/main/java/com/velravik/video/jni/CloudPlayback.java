/*
 * Java wrapper over a native cloud-record playback engine from the VelravikEucVideo library. A
 * caller initialises it for a record type, starts playback with receivers for decoded video and
 * audio, and feeds audio and video packets through writeDataBytes. It can then pause, resume and
 * stop, and finally uninit. The session field gates most calls: zero means no session, and uninit
 * resets it to zero. Native code reports errors, end of playback and played time through the
 * private callback methods, which forward to weakly held listeners.
 */
package com.velravik.video.jni;

import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlayedTimeCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CloudPlayback {

    /**
     * playByVideoRaw, writeDataBytes, stop and uninit treat zero as no session; this class only
     * ever resets it to zero.
     */
    public long session;
    /**
     * Listeners are held weakly, so a caller must keep its own strong reference or callbacks are
     * silently dropped once the listener is collected.
     */
    private WeakReference<ErrorListener> weakRefErrorListener;
    private WeakReference<OnCloudRecordPlaybackStateListener> weakRefStateListener;
    private WeakReference<OnCloudRecordPlayedTimeCallback> weakRefPlayedTimeCallback;

    static {
        System.loadLibrary("VelravikEucVideo");
    }

    public boolean init(int recordType) {
        // Does not check session, so it can be called before one exists.
        return nativeInit(recordType);
    }

    /**
     * 从视频流开始播放。
     *
     * @return native 返回值, -1 表示 session 或参数无效
     */
    public int playByVideoRaw(boolean mirror, VideoRawReceiver videoRawReceiver, AudioReceiver audioReceiver) {
        // Both receivers are required; a null receiver or a zero session returns -1 without
        // reaching native code.
        if (this.session != 0 && videoRawReceiver != null && audioReceiver != null) {
            return nativePlayByVideoRaw(mirror, videoRawReceiver, audioReceiver);
        } else {
            return -1;
        }
    }

    /**
     * 输入数据包括音频和视频包。
     *
     * @param dataType 数据包类型
     * @param len      数据包长度
     * @param byBuffer 数据包
     *
     * @return native 写入成功, 或 session 无效 / 数据为空时为 true
     */
    public boolean writeDataBytes(String deviceId, int format,
            int dataType, byte[] byBuffer, int len, boolean isKeyFrame, boolean copyOnly) {
        // A missing session or buffer returns true without writing, so true does not prove the
        // packet was written.
        if (this.session == 0 || byBuffer == null) {
            return true;
        }
        int result = nativeWriteBytes(deviceId, format, dataType, byBuffer, len, isKeyFrame, copyOnly);//有返回值
        // A native result of 0 maps to true; any other code, e.g. -1, maps to false.
        return result == 0 ? true : false;
    }

    public void pause() {
        nativePause();
    }

    public void resume() {
        nativeResume();
    }

    public void stop() {
        if (this.session == 0) {
            return;
        }

        nativeStop();

    }

    public int uninit() {
        if (this.session == 0) {
            return -1;
        }

        // The session is cleared after the native call whatever it returns, so a second uninit
        // returns -1 and later writes become no-ops.
        int result = nativeUninit();
        this.session = 0;
        return result;
    }

    private native boolean nativeInit(int format);

    private native int nativePlayByVideoRaw(boolean mirror, VideoRawReceiver videoRawReceiver, AudioReceiver audioReceiver);

    private native int nativeWriteBytes(String deviceId, int format, int dataType, byte[] byBuffer, int len, boolean isKeyFrame, boolean copyOnly);

    private native void nativePause();

    private native void nativeResume();

    private native void nativeStop();

    private native int nativeUninit();

    public void setOnErrorListener(ErrorListener listener) {
        this.weakRefErrorListener = new WeakReference<ErrorListener>(listener);
    }

    public void setOnPlaybackStateListener(OnCloudRecordPlaybackStateListener listener) {
        this.weakRefStateListener = new WeakReference<>(listener);
    }

    public void setOnCloudRecordPlayedTimeCallback(OnCloudRecordPlayedTimeCallback listener) {
        this.weakRefPlayedTimeCallback = new WeakReference<>(listener);
    }

    /**
     * 播放失败时由 native 回调，通知使用者
     */
    private void nativeErrorCallBack() {
        // Both the reference and its referent are checked, because the listener may never have
        // been set or may already be collected.
        if (weakRefErrorListener != null) {
            ErrorListener mErrorListener = weakRefErrorListener.get();
            if (mErrorListener != null) {
                mErrorListener.onError(this);
            }
        }
    }

    /**
     * will call by native
     */
    private void nativePlaybackEnd() {
        if (weakRefStateListener != null) {
            OnCloudRecordPlaybackStateListener mStateListener = weakRefStateListener.get();
            if (mStateListener != null) {
                mStateListener.onPlaybackEnd();
            }
        }
    }

    /**
     * called by native
     */
    private void nativeOnTimeChange(long timestampMs) {
        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback mPlayedTimeCallback = weakRefPlayedTimeCallback.get();
            if (mPlayedTimeCallback != null) {
                mPlayedTimeCallback.onMillisecondTimeChanged(timestampMs);
            }
        }
    }

    public interface ErrorListener {
        void onError(CloudPlayback playback);
    }

    public interface OnPlaybackEndListener {
        void onPlaybackEnd(CloudPlayback playback);
    }

    public interface AudioReceiver {
        void onReceiveAudio(byte[] yuvAndAudioPackage);
    }

    public interface VideoRawReceiver extends Serializable {
        void onReceive(int format, int timeStamp, long dateTime, boolean isKeyFrame, byte[] decodedData);
    }

    public static class RecordFrameData {

        public int channel;
        public int format;
        public long timeStamp;
        public boolean isKeyFrame;
        public byte[] data;

        @Override
        public String toString() {
            return "RecordFrameData: " + "channel = " + this.channel + "; format = " + this.format + "; timeStamp = "
                    + this.timeStamp + "; " + "isKeyFrame = " + this.isKeyFrame + "; data.size = " + this.data.length;
        }
    }
}
