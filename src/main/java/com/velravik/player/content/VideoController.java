/*
 * Starts, pauses, resumes and stops video from four sources: live device streams shown through a
 * VelravikPlayer, cloud records through CloudRecordPlayback, SD-card records on a device, and
 * local files through Android's MediaPlayer. Each start path registers the stream with
 * StateMonitor and reports STARTING/STARTED through mOnMediaStateChangedListener. The matching
 * stop path unwatches it, stops local rendering, reports STOPPED/IDLE and, where needed, sends a
 * device command. Device commands are RxJava observables subscribed on Schedulers.io(), often
 * observed on the main thread and wrapped in RetryPlayFunc retries. A connection callback
 * registered by startDanaIPCPlayer re-enters retryToPlay until stopDanaPlayer or unbindRenderView
 * unregisters it, and the fishEyeRender field links setFishEyeRender to the MediaPlayer prepared
 * callback.
 */
package com.velravik.player.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.audio.AudioEngine;
import com.galvotra.fisheye.render.FisheyeRenderer;

import java.io.IOException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoController extends MediaController {
    /**
     * Log tag used by changeChannel.
     */
    public static final String TAG = "SPlayer";
    /**
     * Read only inside startMediaPlayer's prepared callback; while null, this class sets no
     * surface on the MediaPlayer.
     */
    private FisheyeRenderer fishEyeRender;

    /**
     * Registers the connection callback before any playback work, then prepares the player on
     * channel 0 and watches LIVE_VIDEO on channel 1. When DevicePlayHelper.playDevice returns
     * true, no startVideo command is sent. Otherwise startVideo is sent with the given Parameter,
     * which may be null; for an IPC a null Parameter means quality 100.
     */
    public void startDanaIPCPlayer(final UniqueId uniqueId, final Device device, final VelravikPlayer velravikPlayer, Parameter parameter) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        // Every status change, whatever connStatus holds, schedules a full retryToPlay for this
        // device.
        getConnectionDispatcher().register(device.getDeviceId(), new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, int connStatus) {
                LogUtil.d("connection", "connection callback: devId = " + devId
                        + ";connStatus = " + connStatus);
                // Posting moves retryToPlay and its listener calls onto the main thread, whichever
                // thread delivers the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        retryToPlay(uniqueId, device, velravikPlayer);
                    }
                });
                return -1;
            }
        });
        velravikPlayer.setChannels(0);
        velravikPlayer.preStart(false, device.getDeviceId());
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        boolean isPlayed = DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                device.getDeviceId(), new int[]{0}, DeviceHelper.isFishDevice(device),
                DeviceHelper.isDvrOrNvr(device), velravikPlayer);
        if (isPlayed) {
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
        } else {
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
            Log.e("playingTime", "====================running time = " + System.currentTimeMillis());
            // retryWhen passes each failure to RetryPlayFunc. onError below runs only once that
            // handler itself ends in an error.
            getCommand().startVideo(setupCmdDeviceInfo(device),
                    setupStartVideoRequest(device, DataType.Device, parameter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryPlayFunc(device.getDeviceId(), 3, 500L, true, velravikPlayer))
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            // The guard skips cleanup when the stream is no longer watched, for
                            // example after stopDanaPlayer has already unwatched it. A late
                            // failure then cannot tear down or re-report a stream that is already
                            // stopped.
                            if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                                StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                                LogUtil.d("connection", "connection callback: devId = " + device.getDeviceId()
                                        + ";connStatus = startVideo erro");
                                velravikPlayer.stop(true);
                                DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), velravikPlayer);
                                // START_FAIL is sent first and IDLE second, so listeners see the
                                // failure before the reset.
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.START_FAIL);
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        }
    }

    /**
     * Does the same local setup as startDanaIPCPlayer but sends no command and registers no
     * connection callback. playDevice runs here before setChannels/preStart and its result is
     * ignored, so STARTED is always reported.
     */
    public void startDanaIPCPlayerNoCmd(UniqueId uniqueId, Device device, VelravikPlayer velravikPlayer) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                device.getDeviceId(), new int[]{0}, DeviceHelper.isFishDevice(device),
                DeviceHelper.isDvrOrNvr(device), velravikPlayer);
        velravikPlayer.setChannels(0);
        velravikPlayer.preStart(false, device.getDeviceId());
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
        Log.e("playingTime", "====================running time = " + System.currentTimeMillis());
    }
    /**
     * Restarts live video with a null Parameter, so an IPC gets quality 100. It then re-sends
     * audio and talkback requests only if StateMonitor still shows them watched on channel 1. A
     * video failure here reports DIS_CONNECTED rather than START_FAIL.
     */
    private void retryToPlay(final UniqueId uniqueId, final Device device, final VelravikPlayer velravikPlayer) {
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        getCommand().startVideo(setupCmdDeviceInfo(device),
                setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryPlayFunc(device.getDeviceId(), 4, 1000L, true, velravikPlayer))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        if (StateMonitor.getInstance().isPlayingLiveVideo(device.getDeviceId(), 1)) {
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
                            velravikPlayer.stop(true);
                            DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), velravikPlayer);
                            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        // Picks the audio channel. An IPC always uses 1, a ChannelNumber uses its first entry and
        // a MultiChannelNumber uses [0][0]; any other id leaves ch_no unset. Example:
        // {{3,4},{5,6}} gives ch_no 3.
        if (StateMonitor.getInstance().isPlayingLiveAudio(device.getDeviceId(), 1)) {
            StartAudioRequest request = new StartAudioRequest();
            if (DeviceHelper.isIpc(device)) {
                request.setCh_no(1);
            } else if (uniqueId instanceof UniqueId.ChannelNumber) {
                int[] channels = (int[]) uniqueId.getUniqueId();
                request.setCh_no(channels[0]);
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                int[][] channels = (int[][]) uniqueId.getUniqueId();
                request.setCh_no(channels[0][0]);
            }

            // There is no observeOn, so these callbacks are not moved to the main thread.
            getCommand().startAudio(setupCmdDeviceInfo(device, true), request)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryPlayFunc(device.getDeviceId(), 2, 1000L, true, velravikPlayer))
                    .subscribe(new Subscriber<StartAudioResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            // Audio teardown runs in this order: unwatch, report STOPPED, detach
                            // the audio data callback by passing null, stop AudioEngine playback,
                            // report IDLE, then drop every audio dispatcher registration for the
                            // device.
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STOPPED);
                            DevicePlayHelper.getInstance().insertAudioDataCallback(Category.LIVE_VIDEO, device.getDeviceId(), 0, null);
                            AudioEngine.getInstance().stopPlayback();
                            mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.IDLE);
                            getAudioDispatcher().unregisterAll(device.getDeviceId());
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(StartAudioResponse response) {

                        }
                    });
        }

        // For channel ids, ch_no is set only when the array has exactly one element or row. For
        // example, ChannelNumber {2,7} leaves it unset, while MultiChannelNumber {{2,3}} gives 2,
        // because length counts rows.
        if (StateMonitor.getInstance().isPlayingLiveTalkback(device.getDeviceId(), 1)) {
            StartTalkBackRequest request = new StartTalkBackRequest();
            if (DeviceHelper.isIpc(device)) {
                request.setCh_no(1);
            } else if (uniqueId instanceof UniqueId.ChannelNumber) {
                int[] channels = (int[]) uniqueId.getUniqueId();
                if (channels.length == 1) {
                    request.setCh_no(channels[0]);
                }
            } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
                int[][] channels = (int[][]) uniqueId.getUniqueId();
                if (channels.length == 1) {
                    request.setCh_no(channels[0][0]);
                }
            }

            getCommand().startTalkBack(setupCmdDeviceInfo(device, true), request)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryPlayFunc(device.getDeviceId(), 2, 1000L, true, velravikPlayer))
                    .subscribe(new Subscriber<StartTalkBackResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STOPPED);
                            AudioEngine.getInstance().stopRecording();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(StartTalkBackResponse response) {

                        }
                    });
        }
    }

    /**
     * Sends the same video command and retry settings as retryToPlay, but without StateMonitor
     * watching or guarding. On final failure it always stops the player and reports DIS_CONNECTED.
     */
    private void retryToPlayNvr(final UniqueId uniqueId, final Device device, final VelravikPlayer velravikPlayer) {

        getCommand().startVideo(setupCmdDeviceInfo(device),
                setupStartVideoRequest(device, DataType.Device))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryPlayFunc(device.getDeviceId(), 4, 1000L, true, velravikPlayer))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        velravikPlayer.stop(true);
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.DIS_CONNECTED);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }
    /**
     * Watches LIVE_VIDEO on channel index 0, unlike the IPC paths, which use 1. startVideo is sent
     * only after the channel command emits, and STARTED is reported only when startVideo emits.
     * This path uses no RetryPlayFunc.
     */
    public void startDanaChannelPlayer(final UniqueId uniqueId, Device device, DataType dataType, VelravikPlayer velravikPlayer) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 0);

        changeChannel(uniqueId, device, dataType, velravikPlayer, new DefaultSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Nesting keeps the order: the device must accept the channel selection before the
                // stream request is sent.
                getCommand().startVideo(setupCmdDeviceInfo(device),
                        setupStartVideoRequest(device, dataType))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
                            }
                        });
            }
        });
    }

    /**
     * For DataType.Channel, uniqueId must hold an int[]; for MultiChannel, it must hold an
     * int[][]. Any other dataType does nothing, and the subscriber is never called. The subscriber
     * is subscribed on Schedulers.io() with no observeOn, so its callbacks are not moved to the
     * main thread.
     */
    public void changeChannel(final UniqueId uniqueId, final Device device,
                              final DataType dataType,
                              final VelravikPlayer velravikPlayer,
                              Subscriber subscriber) {
        LogUtil.d(TAG, "dataType: " + dataType);
        if (dataType == DataType.Channel) {
            DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                    device.getDeviceId(), (int[]) uniqueId.getUniqueId(),
                    DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device),
                    velravikPlayer);
            getCommand().setChan(setupCmdDeviceInfo(device), setupSetChanRequest(uniqueId))
                    .subscribeOn(Schedulers.io())
                    .subscribe(subscriber);
        } else if (dataType == DataType.MultiChannel) {
            // Requires at least one row, since channels[0] is read. Every row is taken as y long.
            int[][] channels = (int[][]) uniqueId.getUniqueId();
            int x = channels.length;
            int y = channels[0].length;
            // A 1x1 grid such as {{5}} is handled as a single channel through setChan. A grid such
            // as {{1,2},{3,4}} (x=2, y=2) plays channel 0 locally and sends the matrix through
            // setChanAdv.
            if (x == 1 && y == 1) {
                DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                        device.getDeviceId(), ContentController.flatArray(channels, x, y),
                        DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device),
                        velravikPlayer);
                getCommand().setChan(setupCmdDeviceInfo(device),
                        setupSetChanRequest(new UniqueId.ChannelNumber(ContentController.flatArray(channels, x, y))))
                        .subscribeOn(Schedulers.io())
                        .subscribe(subscriber);
            } else {
                DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.LIVE_VIDEO,
                        device.getDeviceId(), new int[]{0},
                        DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device),
                        velravikPlayer);
                getCommand().setChanAdv(setupCmdDeviceInfo(device), setupSetChanADVRequest(uniqueId))
                        .subscribeOn(Schedulers.io())
                        .subscribe(subscriber);
            }
        }
    }


    /**
     * uniqueId must hold a String, since it is cast when watching and unwatching. This path
     * reports no STARTING or STARTED. Both end and error unwatch CLOUD_RECORD before notifying,
     * reporting END or OTHER_ERROR.
     */
    public void startCloudPlayer(final UniqueId uniqueId, CloudRecordPlayback playback,
                                 CloudRecordStorageType storageType,
                                 CloudRecordPlayInfo playInfo,
                                 CloudRecordPlayback.RawLiveVideoReceiver videoReceiver,
                                 CloudRecordPlayback.LiveAudioReceiver audioReceiver) {
        StateMonitor.getInstance().watch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
        playback.playVideoRawByCloudRecordPlayInfo(storageType, playInfo, videoReceiver, audioReceiver, new OnCloudRecordPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.END);
            }

            @Override
            public void onPlaybackError() {
                StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
            }
        });
    }

    /**
     * uniqueId must hold a String. Local playback uses the record's own channel under
     * SDCARD_VIDEO. When playRecord emits, SdRepairHelper starts from the record's start time with
     * 0L, and STARTED follows. There is no observeOn, so the listener is not called on the main
     * thread.
     */
    public void startSdPlayer(final UniqueId uniqueId, Device device, VelravikPlayer velravikPlayer, final SdRecord sdRecord) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        StateMonitor.getInstance().watch(StateMonitor.Type.SD_RECORD, (String) uniqueId.getUniqueId(), 1);
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.SDCARD_VIDEO,
                device.getDeviceId(), new int[]{sdRecord.getChannelNum()}, DeviceHelper.isFishDevice(device),
                DeviceHelper.isDvrOrNvr(device), velravikPlayer);
        getCommand().playRecord(setupCmdDeviceInfo(device), setupPlayRecordRequest(sdRecord))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        SdRepairHelper.getInstance().start(device.getDeviceId(), sdRecord.getChannelNum(),
                                sdRecord.getStartTime(), 0L, setupCmdDeviceInfo(device));
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
                    }
                });
    }

    /**
     * Must be set before the MediaPlayer finishes preparing, because onPrepared reads the field at
     * that moment.
     */
    public void setFishEyeRender(FisheyeRenderer fishEyeRender) {
        this.fishEyeRender = fishEyeRender;
    }

    /**
     * setMediaPlayerDataSource reports STARTING, and an IOException it throws leaves before any
     * listener is installed. Playback begins in onPrepared, after prepareAsync completes, and that
     * callback reports STARTED. RUNNING is reported only when the first video frame renders.
     */
    public void startMediaPlayer(final UniqueId uniqueId, LocalRecord localRecord, final MediaPlayer mediaPlayer) throws IOException {
        setMediaPlayerDataSource(uniqueId, localRecord, mediaPlayer);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A what of -110 is reported as TIME_OUT and every other code as OTHER_ERROR.
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                switch (what) {
                    case -110:
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.TIME_OUT);
                        break;
                    default:
                        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.OTHER_ERROR);
                        break;
                }
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.END);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the rendering-start info is consumed; every other info code returns false.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.RUNNING);

                    return true;
                }
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (fishEyeRender != null) {
                    // A new surface is requested from the renderer each time the player prepares.
                    mp.setSurface(fishEyeRender.createSurface());
                }
                mp.start();
                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * A null URI selects the file path; otherwise the record's context and URI are used. STARTING
     * is reported before the call, so a failing setDataSource leaves STARTING as the last state
     * reported.
     */
    public void setMediaPlayerDataSource(final UniqueId uniqueId, LocalRecord localRecord, final MediaPlayer mediaPlayer) throws IOException {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTING);
        if (localRecord.getUri() == null) {
            mediaPlayer.setDataSource(localRecord.getFilePath());
        } else {
            mediaPlayer.setDataSource(localRecord.getContext(), localRecord.getUri());
        }
    }

    /**
     * The pause and resume methods call the player and then report, without checking its current
     * state.
     */
    public void pauseDanaPlayer(final UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        velravikPlayer.pause();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.PAUSE);
    }

    public void pauseMediaPlayer(final UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mediaPlayer.pause();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.PAUSE);
    }

    public void resumeDanaPlayer(final UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        velravikPlayer.resume();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.RUNNING);
    }

    public void resumeMediaPlayer(final UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.RUNNING);
    }

    /**
     * The time goes to MediaPlayer.seekTo unchanged, in milliseconds, and no listener event is
     * sent.
     */
    public void mediaPlayerSeekTo(final UniqueId uniqueId, int time, MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(time);
    }

    public int mediaPlayerGetDuration(final UniqueId uniqueId, MediaPlayer mediaPlayer) {

        return mediaPlayer.getDuration();
    }

    public int mediaPlayerGetCurrentPosition(final UniqueId uniqueId, MediaPlayer mediaPlayer) {

        return mediaPlayer.getCurrentPosition();
    }

    /**
     * A null device returns at once, with nothing stopped or reported. Otherwise, local playback
     * and watching end first, then STOPPING, STOPPED and IDLE are reported and the connection
     * callback is removed. The device command depends on the flags: offline sends closeConn, a
     * false isReleaseAllPlayer sends stopVideo, and offline=false with isReleaseAllPlayer=true
     * sends nothing. Every command result is ignored.
     */
    public void stopDanaPlayer(final UniqueId uniqueId, final Device device,
                               VelravikPlayer velravikPlayer, boolean offline, boolean isReleaseAllPlayer) {
        LogUtil.d("Texture" , "splayer : stopDanaPlayer : time = " + System.currentTimeMillis());
        if (device == null){
            return;
        }
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId());
        velravikPlayer.stop(true);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), 1);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
        // Without this, a later connection status change would call retryToPlay and restart the
        // stream.
        getConnectionDispatcher().unregister(device.getDeviceId());
        if (offline) {
            getCommand().closeConn(setupCmdDeviceInfo(device)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {

                        }
                    });
        } else if(!isReleaseAllPlayer) {
            getCommand().stopVideo(setupCmdDeviceInfo(device), setupStopVideoRequest(device))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        }

    }

    /**
     * Stops local playback and removes the connection callback, but leaves LIVE_VIDEO watched and
     * sends no device command. It reports STOPPING and then IDLE, with no STOPPED.
     */
    public void unbindRenderView(final UniqueId uniqueId,final Device device, VelravikPlayer velravikPlayer){
        velravikPlayer.stop(true);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(),velravikPlayer);
        getConnectionDispatcher().unregister(device.getDeviceId());
    }

    /**
     * device and sdRecord are dereferenced without null checks. SdRepairHelper is stopped for the
     * record's channel. Then either the connection is closed when offline is true, or
     * stopPlayRecord is sent for that channel.
     */
    public void stopSdPlayer(final UniqueId uniqueId, SdRecord sdRecord, Device device, VelravikPlayer velravikPlayer, boolean offline) {
        velravikPlayer.stop(true);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPING);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
        StateMonitor.getInstance().unwatch(StateMonitor.Type.SD_RECORD, (String) uniqueId.getUniqueId(), 1);
        SdRepairHelper.getInstance().stop(device.getDeviceId(), sdRecord.getChannelNum());
        if (offline) {
            getCommand().closeConn(setupCmdDeviceInfo(device)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {

                        }
                    });
        } else {
            getCommand().stopPlayRecord(setupCmdDeviceInfo(device), setupStopPlayRecordRequest(uniqueId, sdRecord))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                        }
                    });
        }
    }

    /**
     * A null device returns early. This path uses the CLOUD_VIDEO category and reports STOPPED
     * then IDLE, with no STOPPING. uniqueId must hold a String.
     */
    public void stopCloudPlayer(final UniqueId uniqueId, final Device device, VelravikPlayer velravikPlayer) {
        if (device == null){
            return;
        }
        velravikPlayer.stop(true);
        DevicePlayHelper.getInstance().stopPlayDevice(Category.CLOUD_VIDEO, device.getDeviceId());
        StateMonitor.getInstance().unwatch(StateMonitor.Type.CLOUD_RECORD, (String) uniqueId.getUniqueId(), 1);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * release() follows stop(), so this MediaPlayer instance cannot be reused; the next
     * startMediaPlayer needs a fresh one.
     */
    public void stopMediaPlayer(final UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPING);
        mediaPlayer.stop();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STOPPED);
        mediaPlayer.release();
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * This is the only method that checks the listener for null. STARTED and IDLE bracket the
     * synchronous screenShot call.
     */
    public void capture(final UniqueId uniqueId, boolean isFish, boolean isUnfold, String filePath, VelravikPlayer velravikPlayer) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.OnCaptureStateChanged(uniqueId, MediaState.STARTED);
        }
        velravikPlayer.screenShot(filePath, isFish, isUnfold);
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.OnCaptureStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    /**
     * The recording is keyed by the player's device id, not by uniqueId.
     */
    public void startRecord(final UniqueId uniqueId, String recordName, VelravikPlayer velravikPlayer) {
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.STARTING);
        DevicePlayHelper.getInstance().startRecord(velravikPlayer.getDeviceId(), recordName);
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.STARTED);
    }

    public void stopRecord(final UniqueId uniqueId, VelravikPlayer velravikPlayer) {
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.STOPPING);
        DevicePlayHelper.getInstance().stopRecord(velravikPlayer.getDeviceId());
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.STOPPED);
        mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, MediaState.IDLE);
    }

    public Bitmap getScreenShotBitmap(VelravikPlayer velravikPlayer){
        return velravikPlayer.getScreenShotBitmap();
    }

    /**
     * Passes a null Parameter, so an IPC request gets quality 100.
     */
    private StartVideoRequest setupStartVideoRequest(Device device, DataType dataType) {
        return setupStartVideoRequest(device, dataType, null);
    }

    /**
     * An IPC uses channel 0 and quality from the Parameter, or 100 when none is given. Any other
     * device reads its quality from the VIDEO_CONFIG preferences keyed by device id. When nothing
     * is saved there, the default is 25 in Channel/MultiChannel mode and 100 otherwise; for
     * example, an unsaved NVR in Channel mode gets 25.
     */
    private StartVideoRequest setupStartVideoRequest(Device device, DataType dataType, Parameter parameter) {
        StartVideoRequest request = new StartVideoRequest();
        if (device.getDeviceType() == DeviceType.IPC) {
            request.setCh_no(0);
            if (parameter == null) {
                request.setVideo_quality(100);
            } else {
                request.setVideo_quality(parameter.getQuality());
            }
        } else {
            // ch_no is left unset for devices that are not IPCs.
            if (dataType == DataType.Channel || dataType == DataType.MultiChannel) {
                request.setVideo_quality(ContextUtil.get().getContext()
                        .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                        .getInt(device.getDeviceId(), 25));
            } else {
                request.setVideo_quality(ContextUtil.get().getContext()
                        .getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                        .getInt(device.getDeviceId(), 100));
            }
        }
        request.setClient_type(ClientType.PHONE_ANDROID);
        request.setVstrm(0);
        return request;
    }

    /**
     * ch_no is set to 1 only for an IPC; other devices leave it unset.
     */
    private StopVideoRequest setupStopVideoRequest(Device device) {
        StopVideoRequest request = new StopVideoRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        }
        return request;
    }

    private PlayRecordRequest setupPlayRecordRequest(SdRecord sdRecord) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(sdRecord.getChannelNum());
        request.setTime_stamp(sdRecord.getStartTime());
        return request;
    }

    private StopPlayRecordRequest setupStopPlayRecordRequest(UniqueId id, SdRecord sdRecord) {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(sdRecord.getChannelNum());
        return request;
    }

    /**
     * id must be a ChannelNumber, or the cast throws ClassCastException. Example: {2,5} gives
     * chans {2,5}, chans_count 2 and ch_no 0.
     */
    private SetChanRequest setupSetChanRequest(UniqueId id) {
        UniqueId.ChannelNumber channels = ((UniqueId.ChannelNumber) id);
        SetChanRequest request = new SetChanRequest();
        request.setCh_no(0);
        request.setChans((int[]) channels.getUniqueId());
        request.setChans_count(((int[]) channels.getUniqueId()).length);
        return request;
    }

    /**
     * Sends the grid size along with the flattened channels. Example: {{1,2,3},{4,5,6}} gives
     * matrix_x 2, matrix_y 3 and chans_count 6.
     */
    private SetChanADVRequest setupSetChanADVRequest(UniqueId id) {
        int[][] channels = (int[][]) id.getUniqueId();
        SetChanADVRequest request = new SetChanADVRequest();
        int x = channels.length;
        int y = channels[0].length;
        request.setMatrix_x(x);
        request.setMatrix_y(y);
        request.setChans_count(x * y);
        request.setCh_no(0);
        request.setChans(ContentController.flatArray(channels, x, y));
        return request;
    }

    /**
     * Only IPC start requests read quality. A Parameter whose quality was never set sends 0, the
     * int default.
     */
    public static class Parameter {
        int quality;

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getQuality() {
            return quality;
        }
    }

}
