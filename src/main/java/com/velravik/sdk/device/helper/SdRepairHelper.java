/*
 * Watches the timestamps of an SD-card record playback and restarts playback when they jump.
 * start() stores the device, channel and start time, and handleData() tracks the current playback
 * position from each incoming timestamp. A gap of more than 120 seconds schedules a message on the
 * main-thread handler. If no further data arrives within a second, the handler stops playback and
 * restarts it one second past the last good position. One shared instance holds all this state,
 * and stop() for the same device and channel clears it.
 */
package com.velravik.sdk.device.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SdRepairHelper {
    
    public static final String TAG = "SdRepairHelper";
    
    private static SdRepairHelper mInstance;
    
    private String mDevId = null;
    private int mChannel = -1;
    private long mStartTime = -1;
    private long mTimeLength = -1;
    
    private long mNowPlayingTime = -1;
    private long mFirstSdTimeStamp = -1;
    private long mPreSdTimeStamp = -1;
    
    private boolean mReadyToRepair = false;
    private boolean mHasStarted = false;
    
    private CmdDeviceInfo mInfo = null;
    
    /**
     * Every message that reaches this handler triggers the stop-and-restart; handleData() posts it
     * as message 1.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            stopSdPlay();
            return false;
        }
    });
    
    private SdRepairHelper() {
        
    }
    
    public static SdRepairHelper getInstance() {
        if (mInstance == null) {
            synchronized (SdRepairHelper.class) {
                if (mInstance == null) {
                    mInstance = new SdRepairHelper();
                }
            }
        }
        return mInstance;
    }
    
    /**
     * Times arrive in seconds and are kept in milliseconds, so 100 becomes 100000.
     */
    public void start(String devId, int channel, long startTime, long timeLength, CmdDeviceInfo info) {
        mDevId = devId;
        mChannel = channel;
        mStartTime = startTime * 1000;
        mTimeLength = timeLength * 1000;
        mInfo = info;
        mHasStarted = true;
    }
    
    public boolean isStarted(String devId) {
        if (devId.equals(mDevId)) {
            return mHasStarted;
        }
        return false;
    }
    
    /**
     * Ignored unless both device and channel match; otherwise clears the session and cancels any
     * pending restart.
     */
    public void stop(String devId, int channel) {
        if (devId.equals(mDevId) && channel == mChannel) {
            uninit();
            mHandler.removeMessages(1);
            mHasStarted = false;
        }
    }
    
    public void handleData(String devId, long timeStamp) {
        // New data cancels a restart that was scheduled for an earlier gap.
        if (mReadyToRepair) {
            mReadyToRepair = false;
            mHandler.removeMessages(1);
        }
        // The first timestamp after a reset anchors the position, mapping it to mStartTime.
        if (mNowPlayingTime == -1) {
            mNowPlayingTime = mStartTime;
            mFirstSdTimeStamp = timeStamp;
            mPreSdTimeStamp = timeStamp;
        } else {
            // Example: with a start of 100 s, a first stamp of 5000 and a next stamp of 7000, the
            // position becomes 102000. A following stamp of 200000 is 193000 away from 7000, so a
            // restart is scheduled a second later and the position stays at 102000.
            if (Math.abs(timeStamp - mPreSdTimeStamp) > 120 * 1000) {
                mReadyToRepair = true;
                mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
            } else {
                mNowPlayingTime = mStartTime + (timeStamp - mFirstSdTimeStamp);
                mPreSdTimeStamp = timeStamp;
            }
        }
    }
    
    private void resetTime() {
        mFirstSdTimeStamp = -1;
        mPreSdTimeStamp = -1;
        mReadyToRepair = false;
        mNowPlayingTime = -1;
    }
    
    private void stopSdPlay() {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(mChannel);
        SdkManager.get().command().stopPlayRecord(mInfo, request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    
                    @Override
                    public void call(BaseCmdResponse t) {
                        // The restart runs whether the stop succeeded or failed; a position of
                        // 102000 restarts at 103000, sent as 103 seconds. Clearing the anchors
                        // first makes the next timestamp re-anchor to the new start.
                        mStartTime = mNowPlayingTime + 1000;
                        resetTime();
                        startSdPlay(mStartTime / 1000);
                    }
                    
                }, new Action1<Throwable>() {
                    
                    @Override
                    public void call(Throwable t) {
                        mStartTime = mNowPlayingTime + 1000;
                        resetTime();
                        startSdPlay(mStartTime / 1000);
                    }
                    
                });
    }
    
    private void startSdPlay(long startTime) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(mChannel);
        request.setTime_stamp(startTime);
        SdkManager.get().command().playRecord(mInfo, request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    
                    @Override
                    public void call(BaseCmdResponse t) {
                        
                    }
                    
                }, new Action1<Throwable>() {
                    
                    @Override
                    public void call(Throwable t) {
                        // A failed restart marks the session as not started.
                        Log.e(TAG, "restart of record playback failed", t);
                        mHasStarted = false;
                    }
                    
                });
    }
    
    /**
     * Leaves mNowPlayingTime at -1, so handleData() re-anchors on its next call.
     */
    private void uninit() {
        mDevId = null;
        mChannel = -1;
        mStartTime = -1;
        mTimeLength = -1;
        
        mNowPlayingTime = -1;
        mFirstSdTimeStamp = 1;
        
        mInfo = null;
    }
}
