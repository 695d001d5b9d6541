package com.velravik.video.controller;

import java.util.LinkedList;

/**
 * Works out a channel's frame rate from the time stamps (ms) of its last frames.
 */
public class FrameRateCalculateHelper {
    private final int mMaxCount;
    private final int mDefaultRate;
    private final LinkedList<Long> mTimeStamps = new LinkedList<>();

    public FrameRateCalculateHelper(int channel, int maxCount, int defaultRate) {
        mMaxCount = maxCount;
        mDefaultRate = defaultRate;
    }

    public synchronized void offer(long timeStamp) {
        mTimeStamps.add(timeStamp);
        if (mTimeStamps.size() > mMaxCount) {
            mTimeStamps.removeFirst();
        }
    }

    /**
     * Frames per second over the kept time stamps; the default rate until two frames span time.
     */
    public synchronized int getFrameRate() {
        if (mTimeStamps.size() < 2) {
            return mDefaultRate;
        }
        long span = mTimeStamps.getLast() - mTimeStamps.getFirst();
        if (span <= 0) {
            return mDefaultRate;
        }
        return (int) ((mTimeStamps.size() - 1) * 1000 / span);
    }

    public synchronized void clear() {
        mTimeStamps.clear();
    }
}
