/*
 * Keeps an ordered list of sources and one or four Window objects. Each window pairs a TextureView
 * with a VelravikPlayer and remembers the UniqueId and source it plays. Calls find their window by
 * id, and startVideo finds the source by id, then picks the VideoController call that fits the
 * source's class. The selected and group fields turn taps and single-source starts into window
 * positions. bindScreen rebuilds the windows and stops any it removes. Sources must be set before
 * startVideo, or it reports START_FAIL.
 */
package com.velravik.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvaren.audio.AudioEngine;
import com.galvotra.fisheye.render.FisheyeRenderer;
import com.velravik.player.content.DataType;
import com.velravik.player.content.DefaultSubscriber;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.content.VideoController;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.jni.Decoder;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The player view of the camera screens: one or four windows, each playing one source (a device's
 * live video, channels of a recorder, a cloud, SD or local recording) through the VideoController.
 * Every call names what it plays by its UniqueId; states go to the OnMediaStateChangedListener.
 */
public class SPlayer extends FrameLayout {
    private final VideoController controller = new VideoController();
    /**
     * Order matters: a source's index picks its window (index % window count) and its group (index
     * / window count).
     */
    private final List<Object> sources = new ArrayList<>();
    private final List<Window> windows = new ArrayList<>();
    private ScreenType screenType = ScreenType.One;
    /**
     * A flat index, group * window count + window position, set on tap; it is used modulo the
     * window count to pick a window.
     */
    private int selected;
    /**
     * Set only by startGroup and read by the tap handlers to compute selected.
     */
    private int group;
    private boolean cardPlay;
    private boolean silence;
    /**
     * Passed to startCloudPlayer; it stays null until setCloudRecordStorageType is called.
     */
    private CloudRecordStorageType storageType;
    /**
     * proportionX scales the screen width only when no view width is known; aspectRatio is the
     * width-to-height ratio of each cell.
     */
    private float proportionX = 1f, proportionY = 1f, aspectRatio = 16f / 9f;
    private OnMediaStateChangedListener mediaListener;
    private OnSingleClickListener singleClickListener;
    private OnDoubleClickListener doubleClickListener;
    private OnConnectListener connectListener;
    /**
     * Receives cloud-record audio packets while silence is off.
     */
    private RecordCallback audioDataCallback;

    /** One window: its view (and a fisheye device's GL view), the player drawing into it, and what it plays. */
    private class Window {
        /**
         * The view and player are fixed for the window's life. mediaPlayer is set only for a local
         * record and cloudPlayback only for a cloud record, and a null id marks the window as
         * free.
         */
        final TextureView view;
        final VelravikPlayer player;
        VelravikGlSurfaceView fisheyeView;
        MediaPlayer mediaPlayer;
        CloudRecordPlayback cloudPlayback;
        UniqueId id;
        Object source;

        /**
         * index is the window's position in windows; it stays valid because bindScreen only
         * removes windows from the end.
         */
        Window(final int index) {
            view = new TextureView(getContext());
            player = new VelravikPlayer(getContext(), view);
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true on down lets the detector see the rest of the gesture;
                    // otherwise no tap would be recognised.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Example: with four windows, group 2 and window 1, selected becomes 9, and 9
                    // % 4 = 1 leads back to this window.
                    selected = group * windows.size() + index;
                    if (singleClickListener != null) singleClickListener.onSingleClick(view);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    selected = group * windows.size() + index;
                    if (doubleClickListener != null) doubleClickListener.onDoubleClick(view);
                    return true;
                }
            });
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return detector.onTouchEvent(event);
                }
            });
        }

        /**
         * Shows a fisheye device's frames through the fisheye renderer on a GL view over the
         * window, any other device's on the texture view.
         */
        void showModeFor(Device device) {
            // Local records have no device, so they get the normal show mode.
            if (device == null || !DeviceHelper.isFishDevice(device)) {
                player.setShowMode(ShowMode.NORMAL);
                return;
            }
            // The GL view is made once per window and reused. It is laid over the texture view
            // with the same layout parameters, and updateWindow keeps the two aligned.
            if (fisheyeView == null) {
                fisheyeView = new VelravikGlSurfaceView(getContext());
                fisheyeView.init(ShowMode.FISHEYE);
                fisheyeView.setLayoutParams(view.getLayoutParams());
                addView(fisheyeView);
            }
            player.setShowMode(ShowMode.FISHEYE);
            player.addFisheyeView(fisheyeView);
        }
    }

    public SPlayer(Context context) {
        this(context, null);
    }

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Binding one window here means windows is never empty, so every "% windows.size()" and "/
        // windows.size()" has a non-zero divisor.
        bindScreen(ScreenType.One);
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        mediaListener = listener;
        // Kept both here, for this view's own reports, and in the controller, for its reports.
        controller.setOnMediaStateChangedListener(listener);
    }

    public void setOnSingleClickListener(OnSingleClickListener l) {
        singleClickListener = l;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener l) {
        doubleClickListener = l;
    }

    public void setOnConnectListener(OnConnectListener l) {
        connectListener = l;
    }

    /**
     * Replaces the list. Windows still playing keep their id and source; only find sees the new
     * list.
     */
    public void setSource(List<?> list) {
        sources.clear();
        sources.addAll(list);
    }

    public void setSource(Object source) {
        sources.clear();
        sources.add(source);
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    public Object get(int index) {
        return index >= 0 && index < sources.size() ? sources.get(index) : null;
    }

    public int getCurrentSelectedIndex() {
        return selected;
    }

    public void setCardPlay(boolean cardPlay) {
        this.cardPlay = cardPlay;
    }

    public void setCloudRecordStorageType(CloudRecordStorageType type) {
        storageType = type;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    public void setAudioDataCallback(RecordCallback callback) {
        audioDataCallback = callback;
    }

    /** The source an id names: a device by its id, otherwise the source of its kind. */
    private Object find(UniqueId id) {
        // Returns the first match in list order. A device id is compared by value, and getDeviceId
        // must be non-null. Any other id matches by kind alone, so with two ChannelDevice sources
        // the first always wins.
        for (Object s : sources) {
            if (id instanceof UniqueId.DeviceId && s instanceof Device && ((Device) s).getDeviceId().equals(id.getUniqueId())
                    || id instanceof UniqueId.ChannelNumber && s instanceof ChannelDevice
                    || id instanceof UniqueId.MultiChannelNumber && s instanceof MultiChannelDevice
                    || id instanceof UniqueId.CloudId && s instanceof CloudRecordDevice
                    || id instanceof UniqueId.SdId && s instanceof SdRecordDevice
                    || id instanceof UniqueId.LocalRecordId && s instanceof LocalRecord) {
                return s;
            }
        }
        return null;
    }

    /**
     * Local records and unknown types give null, which callers treat as "no device".
     */
    private static Device deviceOf(Object source) {
        if (source instanceof Device) return (Device) source;
        if (source instanceof ChannelDevice) return ((ChannelDevice) source).getDevice();
        if (source instanceof MultiChannelDevice) return ((MultiChannelDevice) source).getDevice();
        if (source instanceof CloudRecordDevice) return ((CloudRecordDevice) source).getDevice();
        if (source instanceof SdRecordDevice) return ((SdRecordDevice) source).getDevice();
        return null;
    }

    /** The window that plays the id, or null. */
    private Window window(UniqueId id) {
        for (Window w : windows) {
            // A null id never matches, not even a free window whose id is also null.
            if (id != null && id.equals(w.id)) return w;
        }
        return null;
    }

    public void startVideo(UniqueId id) {
        startVideo(id, false);
    }

    public void startVideo(UniqueId id, boolean isNpc) {
        Object source = find(id);
        if (source == null) {
            if (mediaListener != null) mediaListener.OnVideoStateChanged(id, MediaState.START_FAIL);
            return;
        }
        // A window already playing this id is reused. Otherwise the source's index picks the
        // window (index 6 with four windows gives window 2); with a single source, the selected
        // window is used.
        Window w = window(id);
        if (w == null) {
            w = windows.get(sources.indexOf(source) % windows.size());
            if (sources.size() == 1) w = windows.get(selected % windows.size());
        }
        w.id = id;
        w.source = source;
        // The show mode is set before playing, so the first frames already go to the right view.
        w.showModeFor(deviceOf(source));
        if (source instanceof Device) {
            // Without a command only while the device's live video already comes (another window
            // plays it); otherwise the device is asked to send it.
            if (isNpc && StateMonitor.getInstance().isPlayingLiveVideo(((Device) source).getDeviceId(), 1)) {
                controller.startDanaIPCPlayerNoCmd(id, (Device) source, w.player);
            } else {
                controller.startDanaIPCPlayer(id, (Device) source, w.player, null);
            }
        } else if (source instanceof ChannelDevice) {
            controller.startDanaChannelPlayer(id, deviceOf(source), DataType.Channel, w.player);
        } else if (source instanceof MultiChannelDevice) {
            controller.startDanaChannelPlayer(id, deviceOf(source), DataType.MultiChannel, w.player);
        } else if (source instanceof CloudRecordDevice) {
            // The record's frames go, as a live camera's do, through a decoder of the cloud
            // category to this window's player.
            final String deviceId = deviceOf(source).getDeviceId();
            // Channel 0 matches the channel array {0} handed to playDevice.
            w.player.setChannels(0);
            DevicePlayHelper.getInstance().playDevice(getContext(), Category.CLOUD_VIDEO, deviceId, new int[]{0}, false, true, w.player);
            final OnVideoDataCallback frames = DevicePlayHelper.getInstance().getVideoRawDataCallback(Category.CLOUD_VIDEO, deviceId);
            // Only the first play info is played, so the list must be non-empty. The playback
            // object stays on the window because stopVideo needs it.
            controller.startCloudPlayer(id, w.cloudPlayback = new CloudRecordPlayback(), storageType,
                    ((CloudRecordDevice) source).getCloudRecordPlayInfos().get(0),
                    new CloudRecordPlayback.RawLiveVideoReceiver() {
                        @Override
                        public void onReceive(int format, int timeStamp, long dateTime, boolean isKeyFrame, byte[] data) {
                            AvData frame = new AvData();
                            frame.setData_type(com.velravik.sdk.device.constant.DataType.VIDEO_DATA);
                            // H265 when the decoder format says so; any other format is sent as
                            // H264.
                            frame.setData_code(format == Decoder.DECODE_TYPE_H265 ? DataCode.H265 : DataCode.H264);
                            frame.setKey_frame(isKeyFrame ? 1 : 0);
                            frame.setTime_stamp(timeStamp);
                            frame.setData(data);
                            frame.setSize(data.length);
                            frames.onVideoData(deviceId, frame);
                        }
                    }, new CloudRecordPlayback.LiveAudioReceiver() {
                        @Override
                        public void onReceiveAudio(byte[] data) {
                            // Checked for every packet, so setSilence takes effect on the very
                            // next packet of cloud audio.
                            if (!silence && audioDataCallback != null) audioDataCallback.onRead(data, data.length);
                        }
                    });
        } else if (source instanceof SdRecordDevice) {
            SdRecordDevice sd = (SdRecordDevice) source;
            // The recording's frames come on its channel, which the window shows.
            w.player.setChannels(sd.getSdRecords().get(0).getChannelNum());
            // Only the first SD record is played; an empty list throws.
            controller.startSdPlayer(id, sd.getDevice(), w.player, sd.getSdRecords().get(0));
        } else if (source instanceof LocalRecord) {
            // A new MediaPlayer for each start. Its surface is set only when the texture already
            // exists; before the view has a texture, none is attached.
            w.mediaPlayer = new MediaPlayer();
            SurfaceTexture texture = w.view.getSurfaceTexture();
            if (texture != null) w.mediaPlayer.setSurface(new Surface(texture));
            try {
                controller.startMediaPlayer(id, (LocalRecord) source, w.mediaPlayer);
            } catch (IOException e) {
                // A failed open is reported as START_FAIL; the window keeps its id and its media
                // player.
                if (mediaListener != null) mediaListener.OnVideoStateChanged(id, MediaState.START_FAIL);
            }
        }
    }

    public void stopVideo(UniqueId id, boolean isNpc) {
        Window w = window(id);
        if (w == null) return;
        Object source = w.source;
        // A cloud record's playback is stopped and uninitialised before the controller is told;
        // live devices, channel sources and anything else fall through to stopDanaPlayer.
        if (source instanceof CloudRecordDevice) {
            w.cloudPlayback.getPlayback().stop();
            w.cloudPlayback.getPlayback().uninit();
            controller.stopCloudPlayer(id, deviceOf(source), w.player);
        } else if (source instanceof SdRecordDevice) {
            SdRecordDevice sd = (SdRecordDevice) source;
            controller.stopSdPlayer(id, sd.getSdRecords().get(0), sd.getDevice(), w.player, false);
        } else if (source instanceof LocalRecord) {
            controller.stopMediaPlayer(id, w.mediaPlayer);
            w.mediaPlayer = null;
        } else {
            controller.stopDanaPlayer(id, deviceOf(source), w.player, isNpc, false);
        }
        // Clearing id and source frees the window for the next startVideo.
        w.id = null;
        w.source = null;
    }

    /** Stops drawing the id's video while the device keeps sending it. */
    public void stopVideoPlaying(UniqueId id) {
        Window w = window(id);
        // Only unbinds the view; the id stays, so stopVideo can still find this window afterwards.
        if (w != null) controller.unbindRenderView(id, deviceOf(w.source), w.player);
    }

    public void stopGroup(boolean isNpc) {
        // stopVideo never removes windows, so iterating the list here is unaffected by the stops.
        for (Window w : windows) {
            if (w.id != null) stopVideo(w.id, isNpc);
        }
    }

    /** Plays the sources of one group of windows (four sources a group in the four-window screen). */
    public void startGroup(int groupIndex) {
        // Example: with four windows, group 1 covers sources 4 to 7. Only Device sources start,
        // and the loop ends early when fewer sources exist.
        group = groupIndex;
        int first = groupIndex * windows.size();
        for (int i = first; i < first + windows.size() && i < sources.size(); i++) {
            if (sources.get(i) instanceof Device) startVideo(new UniqueId.DeviceId(((Device) sources.get(i)).getDeviceId()));
        }
    }

    public int calculateGroupIndex(UniqueId id) {
        Object source = find(id);
        // Example: index 5 with four windows gives group 1; an id with no source gives 0; with one
        // window, the group equals the index.
        return source == null ? 0 : sources.indexOf(source) / windows.size();
    }

    /** Keeps the channels last asked for, so the window plays them when started. */
    public void cacheIfChannels(UniqueId id) {
        // Acts only when no window plays the id yet. It relabels the selected window if that
        // window shows a channel source, and starts nothing.
        Window w = window(id);
        if (w == null && (id instanceof UniqueId.ChannelNumber || id instanceof UniqueId.MultiChannelNumber)) {
            Window selectedWindow = windows.get(selected % windows.size());
            if (selectedWindow.source instanceof ChannelDevice || selectedWindow.source instanceof MultiChannelDevice) {
                selectedWindow.id = id;
            }
        }
    }

    public void changeChannel(UniqueId id) {
        // Always acts on the selected window, whichever window held the id before; a window
        // without a device is left alone.
        Window w = windows.get(selected % windows.size());
        Device device = deviceOf(w.source);
        if (device == null) return;
        w.id = id;
        controller.changeChannel(id, device, id instanceof UniqueId.MultiChannelNumber ? DataType.MultiChannel : DataType.Channel,
                w.player, new DefaultSubscriber<Object>());
    }

    /**
     * A ChannelNumber carries an int[] and a MultiChannelNumber an int[][]; the first channel is
     * used, and any other id uses channel 1.
     */
    private static int channelOf(UniqueId id) {
        if (id instanceof UniqueId.ChannelNumber) return ((int[]) id.getUniqueId())[0];
        if (id instanceof UniqueId.MultiChannelNumber) return ((int[][]) id.getUniqueId())[0][0];
        return 1;
    }

    public void startAudio(final UniqueId id) {
        Window w = window(id);
        final Device device = w == null ? null : deviceOf(w.source);
        if (device == null) return;
        if (mediaListener != null) mediaListener.OnAudioStateChanged(id, MediaState.STARTING);
        // Watched before the command is sent; onError unwatches, so a failed start leaves no watch
        // behind.
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
        StartAudioRequest request = new StartAudioRequest();
        request.setCh_no(channelOf(id));
        Velravik.get().getDeviceSdk().command().startAudio(device.getCmdDeviceInfo(true), request)
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                        if (mediaListener != null) mediaListener.OnAudioStateChanged(id, MediaState.START_FAIL);
                    }

                    @Override
                    public void onNext(Object o) {
                        // While silence is set, the success is reported as PAUSE instead of
                        // STARTED.
                        if (mediaListener != null) mediaListener.OnAudioStateChanged(id, silence ? MediaState.PAUSE : MediaState.STARTED);
                    }
                });
    }

    public void stopAudio(UniqueId id, boolean isNpc) {
        Window w = window(id);
        Device device = w == null ? null : deviceOf(w.source);
        if (device == null) return;
        // Unwatches and then reports STOPPED followed by IDLE, in that order.
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
        if (mediaListener != null) mediaListener.OnAudioStateChanged(id, MediaState.STOPPED);
        if (mediaListener != null) mediaListener.OnAudioStateChanged(id, MediaState.IDLE);
    }

    public void talk(final UniqueId id) {
        Window w = window(id);
        final Device device = w == null ? null : deviceOf(w.source);
        if (device == null) return;
        if (mediaListener != null) mediaListener.OnTalkStateChanged(id, MediaState.STARTING);
        // Same pattern as startAudio: watch first, and unwatch again if the command fails.
        StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
        StartTalkBackRequest request = new StartTalkBackRequest();
        request.setCh_no(channelOf(id));
        Velravik.get().getDeviceSdk().command().startTalkBack(device.getCmdDeviceInfo(true), request)
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                        if (mediaListener != null) mediaListener.OnTalkStateChanged(id, MediaState.START_FAIL);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The camera takes talk audio now: the microphone's frames go to it.
                        AudioEngine.getInstance().startRecording(device, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        if (mediaListener != null) mediaListener.OnTalkStateChanged(id, MediaState.STARTED);
                    }
                });
    }

    public void stopTalk(UniqueId id) {
        stopTalk(id, false);
    }

    public void stopTalk(UniqueId id, boolean isNpc) {
        Window w = window(id);
        Device device = w == null ? null : deviceOf(w.source);
        if (device == null) return;
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
        // Stops the microphone before listeners hear STOPPED and then IDLE.
        AudioEngine.getInstance().stopRecording();
        if (mediaListener != null) mediaListener.OnTalkStateChanged(id, MediaState.STOPPED);
        if (mediaListener != null) mediaListener.OnTalkStateChanged(id, MediaState.IDLE);
    }

    public void videoRecord(UniqueId id, String recordPath) {
        Window w = window(id);
        if (w != null) controller.startRecord(id, recordPath, w.player);
    }

    public void stopVideoRecord(UniqueId id) {
        Window w = window(id);
        if (w != null) controller.stopRecord(id, w.player);
    }

    public void pause(UniqueId id) {
        Window w = window(id);
        if (w == null) return;
        if (w.mediaPlayer != null) controller.pauseMediaPlayer(id, w.mediaPlayer);
        else controller.pauseDanaPlayer(id, w.player);
    }

    public void resume(UniqueId id) {
        Window w = window(id);
        if (w == null) return;
        if (w.mediaPlayer != null) controller.resumeMediaPlayer(id, w.mediaPlayer);
        else controller.resumeDanaPlayer(id, w.player);
    }

    public void capture(UniqueId id, String path, boolean isLoadRemote, boolean saveToDb) {
        Window w = window(id);
        if (w == null) return;
        Device device = deviceOf(w.source);
        // The fisheye flag comes from the window's device; a local record has no device and counts
        // as not fisheye.
        controller.capture(id, device != null && DeviceHelper.isFishDevice(device), false, path, w.player);
    }

    public int getCurrentPosition(UniqueId id) {
        Window w = window(id);
        // Only local records have a media player, so every other source reports 0.
        return w == null || w.mediaPlayer == null ? 0 : controller.mediaPlayerGetCurrentPosition(id, w.mediaPlayer);
    }

    public int getDuration(UniqueId id) {
        Window w = window(id);
        return w == null || w.mediaPlayer == null ? 0 : controller.mediaPlayerGetDuration(id, w.mediaPlayer);
    }

    public void seekTo(UniqueId id, int msec) {
        Window w = window(id);
        if (w != null && w.mediaPlayer != null) controller.mediaPlayerSeekTo(id, msec, w.mediaPlayer);
    }

    public boolean isInScreen(UniqueId id, boolean visibleOnly) {
        // True when some window holds the id.
        return window(id) != null;
    }

    /** Frees the window of the id (stopping what it plays unless keepPlaying). */
    public void release(UniqueId id, boolean keepPlaying) {
        Window w = window(id);
        if (w == null) return;
        // With keepPlaying the stream continues but the window is freed for reuse; without it,
        // stopVideo ends the stream and frees the window.
        if (!keepPlaying) stopVideo(id, false);
        w.id = null;
        w.source = null;
    }

    /** The window that played outId plays inId from now on. */
    public void exchange(UniqueId outId, UniqueId inId) {
        Window w = outId == null ? null : window(outId);
        // An unknown or null outId falls back to the selected window.
        if (w == null) w = windows.get(selected % windows.size());
        if (w.id != null) stopVideo(w.id, false);
        // startVideo then picks the window for inId by its own rule: a window already playing
        // inId, otherwise the source index, or the selected window for a single source.
        startVideo(inId);
    }

    public boolean isIntegrate() {
        return screenType == ScreenType.One;
    }

    public void split() {
        bindScreen(ScreenType.Four);
    }

    public void integrate() {
        bindScreen(ScreenType.One);
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    /** Lays out one window, or four in a 2x2 grid. */
    public void bindScreen(ScreenType type) {
        screenType = type;
        // Any type other than Four gives one window.
        int count = type == ScreenType.Four ? 4 : 1;
        // Removes windows from the end, stopping what they play and taking both their texture view
        // and any fisheye view off the layout.
        while (windows.size() > count) {
            Window w = windows.remove(windows.size() - 1);
            if (w.id != null) stopVideo(w.id, false);
            removeView(w.view);
            if (w.fisheyeView != null) removeView(w.fisheyeView);
        }
        while (windows.size() < count) {
            // A new window's index is its position, so tap positions stay correct.
            Window w = new Window(windows.size());
            windows.add(w);
            addView(w.view);
        }
        updateWindow();
    }

    public void updateWindow() {
        int columns = screenType == ScreenType.Four ? 2 : 1;
        // Width comes from the layout parameters if positive, else the measured width, else the
        // screen width times proportionX. Example: a 1080 px screen in Four mode gives cells 540
        // wide and (int)(540 / (16/9)) = 303 high.
        int width = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : getWidth() > 0 ? getWidth() : (int) (getResources().getDisplayMetrics().widthPixels * proportionX);
        int cell = width / columns;
        int cellHeight = (int) (cell / aspectRatio);
        for (int i = 0; i < windows.size(); i++) {
            LayoutParams lp = new LayoutParams(cell, cellHeight);
            // Example: window 3 of a 2x2 grid sits at left = one cell width and top = one cell
            // height.
            lp.leftMargin = (i % columns) * cell;
            lp.topMargin = (i / columns) * cellHeight;
            windows.get(i).view.setLayoutParams(lp);
            if (windows.get(i).fisheyeView != null) windows.get(i).fisheyeView.setLayoutParams(lp);
        }
    }

    /**
     * Does not relayout; the next updateWindow picks up the new value.
     */
    public void setProportion(float x, float y) {
        proportionX = x;
        proportionY = y;
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        // Relays out right away, so cell heights follow the new ratio.
        updateWindow();
    }

    public void setFishCameraType(UniqueId id, FisheyeRenderer.CameraType type) {
        Window w = window(id);
        // The fisheye helper may be null when the window is not showing a fisheye device; the call
        // is skipped then.
        if (w != null && w.player.getFisheyeHelper() != null) w.player.getFisheyeHelper().setCameraType(type);
    }

    public void setFishEyeOrientation(UniqueId id, FisheyeRenderer.DisplayScene scene) {
        Window w = window(id);
        if (w != null && w.player.getFisheyeHelper() != null) w.player.getFisheyeHelper().setFishEyeOrientation(scene);
    }
}
