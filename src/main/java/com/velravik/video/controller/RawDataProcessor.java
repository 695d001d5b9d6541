/*
 * Bridges the device SDK's data callbacks to per-channel decoding. The SDK is handed
 * getVideoRawDataCallback and getAudioDataCallback, and no frame is processed until start sets
 * mStarted. Controllers and decoders are created lazily on a channel's first frame and are torn
 * down together by stop, so a later start rebuilds them. isSame lets a caller reuse a processor
 * for the same device, category, channel set and stream type.
 */
package com.velravik.video.controller;

import android.content.Context;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.constant.Category;
import com.velravik.video.jni.Decoder;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one camera's raw media of one category: video frames pass, in order, through a
 * DistributeController per channel into that channel's decoder, and each decoded frame goes to the
 * registered listeners; audio frames pass through an AudioProcess to the audio callback of their
 * channel.
 */
public class RawDataProcessor {
    private final Context mContext;
    private final String mDeviceId;
    private final Category mCategory;
    /**
     * Read only by isSame; frames of other channels are still decoded.
     */
    private final int[] mChannels;
    private final boolean mIsMainStream;
    /**
     * When true, live video is paced by its time stamps as recorded video is.
     */
    private final boolean mUseSynctime;
    /**
     * CopyOnWriteArrayList lets decode iterate listeners while others register or unregister on
     * other threads without a ConcurrentModificationException.
     */
    private final List<OnFigureOutFrameListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Both maps are keyed by the channel number the frames carry (getCh_no).
     */
    private final Map<Integer, DistributeController> mControllers = new ConcurrentHashMap<>();
    private final Map<Integer, Decoder> mDecoders = new ConcurrentHashMap<>();
    private final Map<Integer, OnAudioDataCallback> mAudioCallbacks = new ConcurrentHashMap<>();
    private final AudioProcess mAudioProcess = new AudioProcess();
    /**
     * Volatile because the data callbacks read it without locking, while start and stop write it
     * under the object's lock.
     */
    private volatile boolean mStarted;

    private final OnVideoDataCallback mVideoDataCallback = new OnVideoDataCallback() {
        @Override
        public void onVideoData(String deviceId, AvData avData) {
            // Frames that arrive before start or after stop are dropped.
            if (mStarted) {
                DistributeController controller = controller(avData.getCh_no());
                // controller returns null when the processor was stopped between the check above
                // and the lookup.
                if (controller != null) {
                    controller.sendVideoData(avData);
                }
            }
        }
    };

    private final OnAudioDataCallback mAudioDataCallback = new OnAudioDataCallback() {
        @Override
        public void onAudioData(String deviceId, AvData avData) {
            if (mStarted) {
                mAudioProcess.sendAudioData(avData);
            }
        }
    };

    public RawDataProcessor(Context context, String deviceId, Category category, int[] channels, boolean isMainStream, boolean useSynctime) {
        mContext = context;
        mDeviceId = deviceId;
        mCategory = category;
        mChannels = channels;
        mIsMainStream = isMainStream;
        mUseSynctime = useSynctime;
        // Processed audio is routed by its channel number; a channel with no inserted callback
        // drops its audio.
        mAudioProcess.setOnAudioDataProcessCallback(new AudioProcess.OnAudioDataProcessed() {
            @Override
            public void onAudioDataProcessed(AvData avData) {
                OnAudioDataCallback cb = mAudioCallbacks.get(avData.getCh_no());
                if (cb != null) {
                    cb.onAudioData(mDeviceId, avData);
                }
            }
        });
    }

    /**
     * Arrays.equals compares contents, so a new array holding the same channels in the same order
     * matches; mDeviceId must be non-null.
     */
    public boolean isSame(String deviceId, Category category, int[] channels, boolean isMainStream) {
        return mDeviceId.equals(deviceId) && mCategory == category && Arrays.equals(mChannels, channels)
                && mIsMainStream == isMainStream;
    }

    public void registOnFigureOutFrameListener(OnFigureOutFrameListener l) {
        // The contains check keeps a listener from being added twice and so receiving each frame
        // twice.
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public void unregistOnFigureOutFrameListener(OnFigureOutFrameListener l) {
        mListeners.remove(l);
    }

    /**
     * Only detaches receivers; decoding keeps running until stop.
     */
    public void unregistAll() {
        mListeners.clear();
        mAudioCallbacks.clear();
    }

    /**
     * A second start while running does nothing.
     */
    public synchronized void start() {
        if (!mStarted) {
            mStarted = true;
            mAudioProcess.start();
        }
    }

    /**
     * Clearing mStarted first means controller stops creating controllers while the existing ones
     * are shut down; stop may also be called without a prior start.
     */
    public synchronized void stop() {
        mStarted = false;
        for (DistributeController controller : mControllers.values()) {
            controller.stop();
        }
        mControllers.clear();
        for (Decoder decoder : mDecoders.values()) {
            decoder.destroy();
        }
        mDecoders.clear();
        mAudioProcess.stop();
    }

    /**
     * Records every channel being decoded into the given file.
     */
    public void startRecord(String pathTag) {
        // Only channels that already have a decoder, that is that have received a frame, start
        // recording, all with the same pathTag.
        for (Decoder decoder : mDecoders.values()) {
            decoder.startRecord(pathTag, Decoder.COLOR_FORMAT_YUV420);
        }
    }

    public void stopRecord() {
        for (Decoder decoder : mDecoders.values()) {
            decoder.stopRecord();
        }
    }

    public OnVideoDataCallback getVideoRawDataCallback() {
        return mVideoDataCallback;
    }

    public OnAudioDataCallback getAudioDataCallback() {
        return mAudioDataCallback;
    }

    /**
     * A null callback removes the channel's entry; a later callback replaces an earlier one, so
     * each channel has at most one.
     */
    public void insertAudioDataCallback(Category category, int channel, OnAudioDataCallback cb) {
        if (cb == null) {
            mAudioCallbacks.remove(channel);
        } else {
            mAudioCallbacks.put(channel, cb);
        }
    }

    /**
     * Synchronized so two threads cannot create two controllers for one channel; returns null when
     * no controller exists and the processor is not started.
     */
    private synchronized DistributeController controller(final int channel) {
        DistributeController controller = mControllers.get(channel);
        if (controller == null && mStarted) {
            controller = new DistributeController(mDeviceId, channel);
            // Recorded (SD card, cloud) video is paced by its time stamps; live video as it comes.
            controller.setIslimitSpeed(mUseSynctime || mCategory != Category.LIVE_VIDEO);
            // The channel is captured here, so every frame this controller hands back is decoded
            // by that channel's decoder.
            controller.setDistributeCallback(new DistributeCallback() {
                @Override
                public void onDistributeAvData(String deviceId, AvData avData) {
                    decode(channel, avData);
                }

                @Override
                public void release() {
                }
            });
            mControllers.put(channel, controller);
            controller.start();
        }
        return controller;
    }

    /**
     * The codec is fixed by a channel's first frame: an H265 data code gives an H.265 decoder, any
     * other code an H.264 one, and later frames never change it.
     */
    private void decode(int channel, AvData avData) {
        Decoder decoder = mDecoders.get(channel);
        if (decoder == null) {
            boolean h265 = avData.getData_code() == DataCode.H265;
            decoder = new Decoder(mContext, h265 ? Decoder.DECODE_TYPE_H265 : Decoder.DECODE_TYPE_H264);
            decoder.setFormat(Decoder.COLOR_FORMAT_YUV420);
            mDecoders.put(channel, decoder);
        }
        // The decoder reads from a direct buffer, so each frame is copied into a new one; flip
        // sets position to 0 and limit to the frame length so the whole frame is read.
        ByteBuffer in = ByteBuffer.allocateDirect(avData.getData().length);
        in.put(avData.getData());
        in.flip();
        // A key frame is marked by the value 1 in the frame.
        decoder.consumeNalUnitsFromDirectBuffer(in, avData.getData().length, avData.getTime_stamp(), avData.getKey_frame() == 1);
        // Feeding a frame need not yield a picture; listeners are called only when the decoder has
        // one ready.
        if (decoder.isFrameReady()) {
            // The buffer is sized by the decoder, and every listener is handed the same buffer for
            // this frame.
            ByteBuffer out = ByteBuffer.allocateDirect(decoder.getOutputByteSize());
            long length = decoder.decodeFrameToDirectBuffer(out);
            for (OnFigureOutFrameListener l : mListeners) {
                l.onFigureOutFrame(mDeviceId, channel, 0, Decoder.COLOR_FORMAT_YUV420, out, length, decoder.getWidth(), decoder.getHeight());
            }
        }
    }
}
