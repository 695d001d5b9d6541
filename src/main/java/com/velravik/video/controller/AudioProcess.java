/*
 * Buffers audio frames in a bounded queue and hands them one at a time to a callback from a single
 * background thread. sendAudioData is the producer. Without drop mode it blocks while the queue
 * holds 20 frames; with drop mode it never blocks and thins out frames according to how full the
 * queue is. The consumer task polls the same queue and, in drop mode, sleeps for about one frame's
 * playback time before each delivery. Frames are delivered only between start and stop, and stop
 * also resets the drop state.
 */
package com.velravik.video.controller;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 音频数据发送线程
 *
 */
public class AudioProcess {

    public interface OnAudioDataProcessed {
        void onAudioDataProcessed(AvData avData);
    }

    private static final int DEFALUT_SAMPLE_RATE = 8000;
    private long firstFrameTimeStamp = 0;
    private long firstSystemTimeStamp = 0;
    private boolean dropMode = false;
    /**
     * When mDrop is true, sendAudioData takes the non-blocking thinning path and the consumer
     * sleeps to pace frames. state and stateCount are read only on that path.
     */
    private boolean mDrop;
    private int state = 0;
    private int stateCount = 0;
    private static final int DROP_STATE_1 = 1;
    private static final int DROP_STATE_2 = 2;
    private static final int NORMAL_STATE = 0;

    private static final int NORMAL_SIZE = 10;
    private static final int MIDDEL_SIZE = 15;
    private static int MAX_SIZE = 20;
    private OnAudioDataProcessed callback;
    private int defaultSampleBit = 16;//位精度

    private float mSampleRate = DEFALUT_SAMPLE_RATE;


    /**
     * The capacity is MAX_SIZE (20). updateState compares queue sizes against the same constant.
     */
    private BlockingQueue<AvData> mQueue = new LinkedBlockingQueue<AvData>(MAX_SIZE);
    /**
     * 线程池
     */
    private ExecutorService exe;

    private CatchAudioDataTask task;

    public void setDropOldData(boolean drop) {
        mDrop = drop;
    }

    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    public AudioProcess() {
        // The executor is created only here and shut down in stop, so a stopped instance cannot be
        // started again.
        exe = Executors.newSingleThreadExecutor();
        task = new CatchAudioDataTask(mQueue);
    }

    public void start() {
        task.setRunning(true);
        exe.execute(task);
    }

    public void stop() {
        task.setRunning(false);
        exe.shutdown();
        mQueue.clear();
        stateCount = 0;
        state = NORMAL_STATE;
    }

    public void setOnAudioDataProcessCallback(OnAudioDataProcessed callback) {
        this.callback = callback;
    }

    public OnAudioDataProcessed getCallback() {
        return callback;
    }

    /**
     * Returns the frame's playback time in milliseconds minus 3, assuming 16-bit samples. PCM: 320
     * bytes give 320*8/16 = 160 samples, and 160/8000 s = 20 ms, so the result is 17. G711A bytes
     * count double because each 8-bit sample decodes to 16 bits, so 160 bytes also give 17. Very
     * small frames produce a negative value, which the caller clamps to zero.
     */
    private int getAudioFrameWaitTime(AvData audioData) {
        int waitTime = 0;
        if (audioData != null) {
            DataCode dataCode = audioData.getData_code();
            if (dataCode == DataCode.PCM) {
                waitTime = (int) (((audioData.getSize() * 8) / 16f) / mSampleRate * 1000) - 3;
            } else if (dataCode == DataCode.G711A) {
                waitTime = (int) (((audioData.getSize() * 2 * 8) / 16f) / mSampleRate * 1000) - 3;
            } else {
                waitTime = (int) (((audioData.getSize() * 8) / 16f) / mSampleRate * 1000) - 3;
            }
        } else {
            waitTime = (int) (((audioData.getSize() * 8) / 16f) / mSampleRate * 1000) - 3;
        }
        return waitTime;
    }

    public void sendAudioData(final AvData avData) {
        firstSystemTimeStamp = System.currentTimeMillis();
        // The drop path uses offer, which discards the frame instead of blocking when the queue is
        // full.
        if (mDrop) {
            updateState();
            // Heavy backlog (16 to 20 frames queued). A full queue first loses its 12 oldest
            // frames before the new one goes in; otherwise every second incoming frame is dropped.
            if (state == DROP_STATE_2) {
                if (mQueue.size() == MAX_SIZE) {
                    for (int i = 0; i < NORMAL_SIZE + 2; i++) {
                        mQueue.remove();
                    }
                    mQueue.offer(avData);
                } else {
                    stateCount++;
                    if (stateCount % 2 == 0) return;
                    mQueue.offer(avData);
                }
            } else if (state == DROP_STATE_1) {
                // Moderate backlog (11 to 15 frames). stateCount restarts at 0 on each state
                // change, so the 3rd, 6th and 9th frames after entering this state are dropped.
                stateCount++;
                if (stateCount % 3 == 0) return;
                mQueue.offer(avData);
            } else if (state == NORMAL_STATE) {
                firstSystemTimeStamp = System.currentTimeMillis();
                mQueue.offer(avData);
            }
        } else {
            try {
                // Without drop mode the producer blocks here until the consumer frees a slot. If
                // the thread is interrupted, this frame is lost.
                mQueue.put(avData);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps queue size to a state: up to 10 is normal, 11 to 15 is DROP_STATE_1, and 16 to 20 is
     * DROP_STATE_2. Any state change restarts the drop counter.
     */
    private void updateState() {
        int oldState = state;
        int curSize = mQueue.size();
        if (curSize <= NORMAL_SIZE) {
            state = NORMAL_STATE;
        } else if (curSize <= MIDDEL_SIZE) {
            state = DROP_STATE_1;
        } else if (curSize <= MAX_SIZE) {
            state = DROP_STATE_2;
        } else {
            state = NORMAL_STATE;
        }
        if (state != oldState) {
            stateCount = 0;
        }
    }


    class CatchAudioDataTask implements Runnable {
        private BlockingQueue<AvData> queue;
        /**
         * Declared volatile so the worker loop sees the flag set by start and stop on other
         * threads.
         */
        private volatile boolean isRunning;

        public CatchAudioDataTask(BlockingQueue<AvData> queue) {
            this.queue = queue;
        }

        private void setRunning(boolean running) {
            isRunning = running;
        }

        @Override
        public void run() {
            while (isRunning) {
                try {
                    // The 3 ms timeout lets the loop notice that isRunning has turned false even
                    // when no frames arrive.
                    AvData avData = queue.poll(3, TimeUnit.MILLISECONDS);
                    if (avData != null) {
                        if (mDrop) {
                            // In drop mode frames leave at roughly playback speed, so a faster
                            // producer builds a backlog, and that backlog is what triggers the
                            // thinning in sendAudioData.
                            Thread.sleep(Math.max(0, getAudioFrameWaitTime(avData)));
                        }
                        if (callback != null) {
                            callback.onAudioDataProcessed(avData);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the loop for good, because the flag is cleared here and
                    // nothing in this class sets it again until start.
                    isRunning = false;
                }
            }
        }
    }

}
