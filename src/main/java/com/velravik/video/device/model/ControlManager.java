/*
 * Subclasses fill the protected fields as they serve requests; the base writes only id, channels,
 * the current device, the listeners and record callback. The record timer is the base's only
 * behaviour: startTimer begins a count that reports each second to onMediaStateListener until
 * stopTimer.
 */
package com.velravik.video.device.model;

import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.bean.VideoDevice;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.listener.OnCallbackListener;
import com.velravik.video.device.listener.OnMediaStateListener;
import com.velravik.video.device.listener.OnPlayerClickListener;
import com.velravik.video.device.model.impl.VideoPlayerModel;
import com.galvotra.fisheye.render.FisheyeRenderer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * What the presenters ask of a camera: live video and its controls (VideoControlManager), SD card
 * and cloud records (CloudSDControlManager). Each request does nothing here; the managers override
 * the ones they serve. Also keeps the selected device, its player ids and the record timer.
 */
public abstract class ControlManager {
    protected SPlayer sPlayer;
    protected boolean isCardPlayer;
    protected VideoDataType videoDataType;
    protected VideoPlayerModel videoPlayModel;
    protected UniqueId uniqueId;
    /**
     * Written by setId and updateData; CloudSDControlManager uses it to find the device and to ask
     * for cloud recordings.
     */
    protected String id;
    protected String cloud_id;
    protected String sd_id;
    protected String local_id;
    /**
     * changeChannel stores the caller's array reference itself.
     */
    protected int[] channels;
    protected Device device;
    protected VideoDevice currentVideoDevice;
    protected ChannelDevice channelDevice;
    protected MultiChannelDevice multiChannelDevice;
    protected CloudRecordDevice cloudRecordDevice;
    protected SdRecordDevice sdRecordDevice;
    protected LocalRecord localRecord;
    protected RecordCallback recordCallback;
    /**
     * Listeners may be null; the timer and CloudSDControlManager check before calling them.
     */
    protected OnMediaStateListener onMediaStateListener;
    protected OnPlayerClickListener onPlayerClickListener;
    protected OnCallbackListener onCallbackListener;
    /**
     * Null whenever no recording is being counted.
     */
    private Timer recordTimer;
    /**
     * Incremented on the Timer's own thread, not the caller's.
     */
    private int recordSeconds;

    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        this.onMediaStateListener = onMediaStateListener;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    protected void setCurrentVideoDevice(VideoDevice videoDevice) {
        this.currentVideoDevice = videoDevice;
    }

    /**
     * Overridden where setting the id must also load data; CloudSDControlManager loads the device
     * here.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Only writes id; an override of setId is not run, so CloudSDControlManager's device is not
     * reloaded.
     */
    public void updateData(String id) {
        this.id = id;
    }

    /**
     * Counts the seconds of a recording and reports them once a second as RUNNING.
     */
    protected void startTimer() {
        // Stopping first means a second call replaces the earlier timer instead of leaving two
        // running, and the count restarts at 0.
        stopTimer();
        recordSeconds = 0;
        recordTimer = new Timer();
        // The first tick comes after one second, so the first report is 1; after five seconds the
        // listener has seen 1 to 5. Reports run on the Timer thread, not the main thread.
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordSeconds++;
                if (onMediaStateListener != null) {
                    onMediaStateListener.onRecordStateChange(MediaState.RUNNING, recordSeconds, null);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no timer is running; cancel stops all later ticks.
     */
    protected void stopTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    /**
     * Every request below does nothing unless a subclass overrides it, so calling one on a manager
     * that does not serve it is silently ignored.
     */
    public void initPlay(int width, float aspectRatio, ScreenType screenType) {
    }

    public void resize(int width, float aspectRatio) {
    }

    public void release() {
    }

    public void prepare() {
    }

    public void startVideo() {
    }

    public void startVideo(boolean isNpc) {
    }

    public void stopVideo() {
    }

    public void stopVideo(boolean isNpc) {
    }

    public void stopVideoData() {
    }

    public void clickAudio() {
    }

    public void startAudio() {
    }

    public void stopAudio() {
    }

    public void startTalk() {
    }

    public void stopTalk() {
    }

    public void setIsSilence(boolean isSilence) {
    }

    public void clickTalk() {
    }

    public void clickRecord() {
    }

    public void stopRecord() {
    }

    public void capture() {
    }

    public void capture(String path) {
    }

    public void selectSubScreen(String id) {
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Position and duration read as 0 unless a subclass overrides them.
     */
    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void seekTo(int msec) {
    }

    public void setChannel(int channel) {
    }

    /**
     * The only request whose default has an effect: it swaps the channel set without telling the
     * player.
     */
    public void changeChannel(int[] channels) {
        this.channels = channels;
    }

    public void setCloudRecordData(CloudRecordDevice cloudRecordDevice) {
    }

    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
    }

    public void setLocalRecordData(String path) {
    }

    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
    }

    public void switchScreenState() {
    }

    public void setCameraType(FisheyeRenderer.CameraType cameraType) {
    }

    public void setInstallOrientation(FisheyeRenderer.DisplayScene orientation) {
    }

    public void getSdState() {
    }

    /**
     * In CloudSDControlManager the forms without a channel use channel 1.
     */
    public void getSDRecordList(long stamp) {
    }

    public void getSDRecordList(long stamp, int channel) {
    }

    public void getSDRecordPlayInfo(long stamp) {
    }

    public void getSDRecordPlayInfo(long stamp, int channel) {
    }

    public void getCloudState() {
    }

    public void getCloudStateByList(List<Device> deviceList) {
    }

    public void getCloudRecordList(long stamp) {
    }

    public void getCloudRecordList(long stamp, int channel) {
    }

    public void getCloudRecordPlayInfo(long stamp) {
    }

    public void getCloudRecordPlayInfo(long stamp, int channel) {
    }

    public void getCloudRecordPlayInfoByPushMsg(com.velravik.sdk.platform.entity.v3.PushMsg pushMsg) {
    }
}
