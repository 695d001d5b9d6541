/*
 * Queues video frames for one device channel and delivers them in order to a DistributeCallback
 * from a single worker thread. sendVideoData is the producer: it drops frames once the bounded
 * queue fills, then keeps dropping until a key frame can be queued. It also passes the timestamps
 * of accepted frames to a frame-rate helper, which getVideoFps reads. The run loop takes each
 * frame, marks H.264 key frames and renames the HiSilicon H.265 code. It can wait for a minimum
 * backlog or sleep to follow frame timestamps before handing the frame to the current callback.
 * stop clears the running flag, interrupts the worker and releases the callback.
 */
package com.velravik.video.controller;

import android.os.SystemClock;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnRecordCmdCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DistributeController implements Runnable {

    /**
     * volatile because stop clears it from another thread while run is reading it; run copies it
     * into a local before use.
     */
    private volatile DistributeCallback mCallback;

    private BlockingQueue<AvData> mCacheQueue;

    private volatile boolean mIsRunning;

    private ExecutorService mExecutor;

    private boolean mLimitSpeed = false;

    private boolean mUseBufferCache = false;

    private int mCacheFrameSize = 0;

    private FrameRateCalculateHelper mFrameRateCalculateHelper;

    /**
     * Read only when the queue is first created, so setMaxSize has an effect only before the first
     * sendVideoData call.
     */
    private int mMaxSize = 30;

    private String mDeviceId;

    private int mChannel;

    /**
     * Timestamp and wall-clock time of the last paced frame. A zero preSystemTimeStamp means
     * pacing has no baseline yet.
     */
    private long preFrameTimeStamp = 0;

    private long preSystemTimeStamp = 0;

    private OnRecordCmdCallback mOnRecordCmdCallback;

    private boolean mDropMode = false;

    public DistributeController(String deviceId, int channel) {
        mDeviceId = deviceId;
        mChannel = channel;
        mFrameRateCalculateHelper = new FrameRateCalculateHelper(channel, 50, 15);
    }

    public void setDistributeCallback(DistributeCallback callback) {
        mCallback = callback;
    }

    public void setOnRecordCmdCallback(OnRecordCmdCallback callback){
        this.mOnRecordCmdCallback = callback;
    }

    public OnRecordCmdCallback getOnRecordCmdCallback(){
        return mOnRecordCmdCallback;
    }

    public void setIslimitSpeed(boolean limitSpeed) {
        mLimitSpeed = limitSpeed;
    }

    public boolean isLimitSpeed() {
        return mLimitSpeed;
    }

    public boolean isDropMode() {
        return mDropMode;
    }

    public void setDropMode(boolean dropMode) {
        mDropMode = dropMode;
    }

    public void setUseBufferCache(boolean useCache) {
        mUseBufferCache = useCache;
    }

    public boolean isUseBufferCache() {
        return mUseBufferCache;
    }

    public void setCacheFrameSize(int cacheSize) {
        mCacheFrameSize = cacheSize;
    }

    public int getCacheFrameSize() {
        return mCacheFrameSize;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setIsRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    /**
     * When the queue is full, the incoming frame is discarded and drop mode starts. In drop mode
     * only a key frame is queued, and queuing it ends drop mode. Example with mMaxSize 30: a frame
     * arriving at size 30 is dropped, following non-key frames are dropped even after space frees
     * up, and the next key frame is queued.
     */
    public void sendVideoData(AvData avData) {
        if (mCacheQueue == null) {
            mCacheQueue = new ArrayBlockingQueue<AvData>(mMaxSize);
        }
        try {
            int size = mCacheQueue.size();
            if (size == mMaxSize) {
                //队列已满，消费变慢，进入丢帧模式直到下一个关键帧
                setDropMode(true);
            } else if (isDropMode()){
                if(avData.getKey_frame() == 1) {
                    mCacheQueue.put(avData);
                    setDropMode(false);
                    mFrameRateCalculateHelper.offer(avData.getTime_stamp());
                }
            } else {
                mCacheQueue.put(avData);
                mFrameRateCalculateHelper.offer(avData.getTime_stamp());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to 15 fps only when no frame-rate helper exists.
     */
    public int getVideoFps() {
        if (mFrameRateCalculateHelper != null) {
            return mFrameRateCalculateHelper.getFrameRate();
        }
        return 15;
    }

    public void start() {
        if (!isRunning()) {
            if (mExecutor == null) {
                mExecutor = Executors.newFixedThreadPool(1);
            }
            setIsRunning(true);
            mExecutor.execute(this);
        }
    }

    /**
     * shutdownNow interrupts a worker blocked in take. The callback is released and cleared even
     * if the controller was not running.
     */
    public void stop() {
        if (isRunning()) {
            setIsRunning(false);
            if (mExecutor != null) {
                mExecutor.shutdownNow();
            }
        }
        if (mCallback != null) {
            mCallback.release();
        }
        mCallback = null;

        if (mCacheQueue != null) {
            mCacheQueue.clear();
        }
        if (mFrameRateCalculateHelper != null) {
            mFrameRateCalculateHelper.clear();
        }
    }

    public AvData adjustKeyFrame(AvData avData) {
        if (avData.getData_code() == DataCode.H264) {
            // Treats the byte at index 4 as the H.264 NAL header. The low five bits (mask 0x1f)
            // give the NAL unit type, and any type other than 1, a non-IDR slice, marks the frame
            // as a key frame.
            byte tmp = avData.getData()[4];
            if ((tmp & 0x1f) != 1) {
                avData.setKey_frame(1);
            }
        }
        return avData;
    }

    public AvData adjustDataCode(AvData avData) {
        if (avData.getData_code() == DataCode.H265_HISILICON) {
            avData.setData_code(DataCode.H265);
        }
        return avData;
    }

    @Override
    public void run() {
        while (isRunning()) {
            // With buffer cache on, a frame is taken only while at least getCacheFrameSize()
            // frames are queued, so with a size of 5 about 4 frames stay buffered. When this
            // condition fails the loop simply checks again.
            if (mCacheQueue != null && (!isUseBufferCache() || mCacheQueue.size() >= getCacheFrameSize())) {
                try {
                    AvData avData = mCacheQueue.take();

                    if (avData != null) {
                        adjustKeyFrame(avData);
                        adjustDataCode(avData);
                        if (isLimitSpeed()) {
                            if (preSystemTimeStamp == 0) {
                                preFrameTimeStamp = avData.getTime_stamp();
                                preSystemTimeStamp = System.currentTimeMillis();
                            } else {
                                long curSystemTimeStamp = System.currentTimeMillis();
                                // Sleeps so that wall-clock gaps match timestamp gaps. Example:
                                // previous frame ts 1000 at wall time 50000, this frame ts 1040 at
                                // 50010, so 40 ms are due, 10 have passed, and it sleeps 30. A gap
                                // over 5000 ms or a timestamp going backwards gets no sleep, but
                                // the baseline still moves to this frame.
                                if (avData.getTime_stamp() >= preFrameTimeStamp) {
                                    long suitableTime = avData.getTime_stamp() - preFrameTimeStamp;
                                    long curTime = curSystemTimeStamp - preSystemTimeStamp;
                                    // 帧间隔不超过5s时按时间戳限速
                                    if (curTime < suitableTime) {
                                        if (suitableTime <= 5000) {
                                            SystemClock.sleep(suitableTime - curTime);
                                        }
                                    }
                                }
                                preFrameTimeStamp = avData.getTime_stamp();
                                preSystemTimeStamp = curSystemTimeStamp;
                            }
                        }
                        // The local copy stops a concurrent stop from nulling the callback between
                        // the check and the call. Re-checking isRunning prevents any delivery
                        // after stop.
                        DistributeCallback callback = mCallback;
                        if (callback != null && isRunning()) {
                            callback.onDistributeAvData(mDeviceId, avData);
                        }
                    }
                } catch (InterruptedException e) {
                    // After an interrupt from shutdownNow, the loop sees isRunning false and
                    // exits, then clears the queue and the rate helper.
                    e.printStackTrace();
                }
            }
        }
        if (mCacheQueue != null) {
            mCacheQueue.clear();
        }
        if (mFrameRateCalculateHelper != null) {
            mFrameRateCalculateHelper.clear();
        }
    }
}
