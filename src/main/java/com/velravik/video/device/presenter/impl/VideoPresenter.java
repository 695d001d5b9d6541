/*
 * Connects a live or recorded video view to a VideoControlManager that drives an SPlayer. Each
 * IVideoPresenter call is forwarded to the manager, either unchanged or under another method name.
 * The manager reports media state, record, capture and gesture events back through
 * OnMediaStateListener and OnPlayerClickListener. Most of those callbacks are posted to the main
 * looper before they touch the view. A view that lacks ILivePlayView or IPlayerGestureView skips
 * the matching callbacks. Static helpers format second or millisecond counts as clock strings.
 */
package com.velravik.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.listener.OnMediaStateListener;
import com.velravik.video.device.listener.OnPlayerClickListener;
import com.velravik.video.device.model.ControlManager;
import com.velravik.video.device.model.impl.VideoControlManager;
import com.velravik.video.device.presenter.IVideoPresenter;
import com.velravik.video.device.view.ILivePlayView;
import com.velravik.video.device.view.IPlayerGestureView;
import com.galvotra.fisheye.render.FisheyeRenderer;

public class VideoPresenter implements OnMediaStateListener, OnPlayerClickListener, IVideoPresenter {
    private IPlayerGestureView playerGestureView;
    private ILivePlayView videoPlayView;
    private ControlManager controlManager;

    /**
     * Single-screen shortcut that delegates with isMultiScreen set to false.
     */
    public VideoPresenter(ILivePlayView videoPlayView, VideoDataType videoDataType, SPlayer ijkMediaPlayer) {
        this(videoPlayView, videoDataType, ijkMediaPlayer, false);
    }

    /**
     * A view may implement either or both interfaces. Any interface it lacks leaves that field
     * null, and the matching callbacks then do nothing.
     */
    public VideoPresenter(IBaseView iBaseView, VideoDataType videoDataType, SPlayer ijkMediaPlayer, boolean isMultiScreen) {
        if (iBaseView instanceof ILivePlayView) {
            this.videoPlayView = (ILivePlayView) iBaseView;
        }

        if (iBaseView instanceof IPlayerGestureView) {
            playerGestureView = (IPlayerGestureView) iBaseView;
        }

        // The manager is built with the given player and screen mode. This presenter is registered
        // as both media-state and click listener, so the manager can report through the callback
        // methods below.
        controlManager = new VideoControlManager(videoDataType, ijkMediaPlayer, isMultiScreen);
        controlManager.setOnMediaStateListener(this);
        controlManager.setOnPlayerClickListener(this);
    }

    //=========================Interface================

    @Override
    public void initPlay(int currentSelect, float playerScale, ScreenType subScreenStyle) {
        // The selected index, scale and sub-screen style go to the manager unchanged; the
        // interface names the first argument channel.
        controlManager.initPlay(currentSelect, playerScale, subScreenStyle);
    }

    @Override
    public void resize(int position, float playerScale) {
        controlManager.resize(position, playerScale);
    }

    @Override
    public void release() {
        controlManager.release();
    }

    @Override
    public void prepare() {
        controlManager.prepare();
    }

    @Override
    public void startVideo() {
        controlManager.startVideo();
    }

    @Override
    public void clickAudio() {
        // Runs the manager's audio toggle on a new background thread so the caller does not wait
        // for it; a fresh thread is started on every click.
        new Thread() {
            @Override
            public void run() {
                // Thread.run does nothing here, because the thread was created without a Runnable.
                super.run();
                controlManager.clickAudio();
            }
        }.start();
    }

    @Override
    public void startAudio() {
        controlManager.startAudio();
    }

    @Override
    public void stopAudio() {
        controlManager.stopAudio();
    }

    @Override
    public void startTalk() {
        controlManager.startTalk();
    }

    @Override
    public void stopTalk() {
        controlManager.stopTalk();
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        controlManager.setIsSilence(isSilence);
    }

    @Override
    public void clickTalk() {
        controlManager.clickTalk();
    }

    @Override
    public void clickRecord() {
        controlManager.clickRecord();
    }

    @Override
    public void stopVideo() {
        controlManager.stopVideo();
    }

    @Override
    public void stopVideo(boolean isDecode) {
        controlManager.stopVideo(isDecode);
    }

    @Override
    public void stopVideoData() {
        controlManager.stopVideoData();
    }

    @Override
    public void capture() {
        controlManager.capture();
    }

    @Override
    public void capture(String tmp_path) {
        controlManager.capture(tmp_path);
    }

    @Override
    public void stopRecord() {
        controlManager.stopRecord();
    }

    @Override
    public void selectSubScreen(String screen) {
        controlManager.selectSubScreen(screen);
    }

    @Override
    public void startVideo(boolean supportTalk) {
        controlManager.startVideo(supportTalk);
    }

    @Override
    public void pause() {
        controlManager.pause();
    }

    @Override
    public void resume() {
        controlManager.resume();
    }

    @Override
    public int getCurrentPosition() {
        return controlManager.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return controlManager.getDuration();
    }

    @Override
    public void seekTo(int time) {
        controlManager.seekTo(time);
    }

    @Override
    public void setChannel(int currentSelect) {
        controlManager.setChannel(currentSelect);
    }

    @Override
    public void changeChannels(int[] channelIds) {
        // The interface's changeChannels maps to the manager's changeChannel with the same id
        // array.
        controlManager.changeChannel(channelIds);
    }

    @Override
    public void setData(String mId) {
        controlManager.setId(mId);
    }

    @Override
    public void updateData(String item_index) {
        controlManager.updateData(item_index);
    }

    @Override
    public void setCloudPlayData(CloudRecordDevice recordDevice) {
        controlManager.setCloudRecordData(recordDevice);
    }

    @Override
    public void setSDRecordData(SdRecordDevice recordDevice) {
        controlManager.setSDRecordData(recordDevice);
    }

    @Override
    public void setLocalRecordData(String recordInfo) {
        controlManager.setLocalRecordData(recordInfo);
    }

    @Override
    public void setMultiChanData(MultiChannelDevice multiChannelDevice) {
        controlManager.setMultiChanDevice(multiChannelDevice);
    }

    @Override
    public void multiply() {
        controlManager.switchScreenState();
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        controlManager.setRecordCallback(callback);
    }

    @Override
    public void setCameraType(FisheyeRenderer.CameraType cameraType) {
        controlManager.setCameraType(cameraType);
    }

    @Override
    public void setInstallOrientation(FisheyeRenderer.DisplayScene orientation) {
        controlManager.setInstallOrientation(orientation);
    }
    //=========================Interface================

    //========================Medolize Callback====================
    @Override
    public void onVideoStateChange(final String currentScreen, final MediaState mediaStatus) {
        // Each state callback builds a main-looper Handler and posts to it. The view is then
        // updated on the UI thread after the current main-thread work, even when the manager
        // already calls from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showVideoState(currentScreen, mediaStatus);
                }
            }
        });

    }

    @Override
    public void onAudioStateChange(final MediaState mediaStatus) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showAudioState(mediaStatus);
                }
            }
        });

    }

    @Override
    public void onTalkStateChange(final MediaState mediaStatus) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showTalkState(mediaStatus);
                }
            }
        });

    }

    @Override
    public void onRecordStateChange(final MediaState mediaStatus, final int time, final String filePath) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    // The elapsed record time is formatted by switchTime, which treats it as a
                    // count of seconds.
                    videoPlayView.showRecordState(mediaStatus, switchTime(time), filePath);
                }
            }
        });
    }

    @Override
    public void onCaptureStateChange(final MediaState mediaStatus, final String res) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showCaptureState(mediaStatus, res);
                }
            }
        });

    }

    @Override
    public void onSingleClick(String uuid) {
        // Posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerGestureView != null) {
                    // uuid is captured by the anonymous Runnable, which Java 8 allows because the
                    // parameter is effectively final.
                    playerGestureView.onSingleClick(uuid);
                }
            }
        });
    }

    @Override
    public void onDoubleClick() {
        // Unlike onSingleClick, this calls the gesture view directly on the listener's thread.
        if (playerGestureView != null) {
            playerGestureView.onDoubleClick();
        }
    }
    //========================Medolize Callback====================


    public static String switchTime(int duration) {
        String res = "";
        int second;
        int miniute;
        int hour;
        String secondStr;
        String miniuteStr;
        String hourStr;

        // Minutes are taken from the full duration first and reduced mod 60 only after the hours
        // are split off, so no minutes are lost.
        second = duration % 60;
        miniute = duration / 60;

        hour = miniute / 60;
        miniute = miniute % 60;

        // Values 0 to 9 get a leading zero, and larger values are printed as they are, so the hour
        // field can exceed two digits.
        hourStr = hour >= 10 ? "" + hour : "0" + hour;
        miniuteStr = miniute >= 10 ? "" + miniute : "0" + miniute;
        secondStr = second >= 10 ? "" + second : "0" + second;

        res = hourStr + ":" + miniuteStr + ":" + secondStr;
        return res;
    }

    /**
     * Formats a millisecond count, dropping the remainder below one second, as MM:SS, or as
     * HH:MM:SS when the hour field is non-zero. Hours wrap at 24. So 125000 gives "02:05", 3725000
     * gives "01:02:05", and exactly 86400000 (24 hours) gives "00:00" because hourOfDay becomes 0.
     */
    public static String switchRecordTime(int duration) {
        int second, totalSeconds;
        int miniute, minuteOfHour;
        int hour, hourOfDay;
        String secondStr;
        String miniuteStr;
        String hourStr;
        // Integer division truncates, so 1999 ms counts as 1 second.
        totalSeconds = duration / 1000;

        second = totalSeconds % 60;
        miniute = totalSeconds / 60;

        minuteOfHour = miniute % 60;
        hour = miniute / 60;

        hourOfDay = hour % 24;
        hourStr = hourOfDay >= 10 ? "" + hourOfDay : "0" + hourOfDay;
        miniuteStr = minuteOfHour >= 10 ? "" + minuteOfHour : "0" + minuteOfHour;
        secondStr = second >= 10 ? "" + second : "0" + second;
        String res;

        if (hourOfDay > 0) {
            res = hourStr + ":" + miniuteStr + ":" + secondStr;
        } else {
            res = miniuteStr + ":" + secondStr;
        }
        return res;
    }

    /**
     * Gives the same output as switchTime for non-negative input, built with a StringBuilder. For
     * 3725 the split is hour 1, minute 2, second 5, which becomes "01:02:05".
     */
    public static String formatTimerTime(int seconds){
        int hour = seconds / 3600;
        // Seconds are reduced mod 3600 before the split, so minute stays within 0 to 59 for
        // non-negative input.
        int minute = (seconds % 3600) / 60;
        int second = (seconds % 3600) % 60;

        StringBuilder sb = new StringBuilder();
        if(hour < 10){
            sb.append("0");
        }
        sb.append(hour).append(":");
        if(minute < 10){
            // append(0) adds the int 0, which prints as the single character "0", the same pad the
            // hour gets from the string "0".
            sb.append(0);
        }
        sb.append(minute).append(":");
        if(second < 10){
            sb.append(0);
        }
        sb.append(second);

        return sb.toString();
    }
}
