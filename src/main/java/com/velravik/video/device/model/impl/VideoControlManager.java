/*
 * Drives an SPlayer view for live cameras, NVR channels, cloud, SD-card and local recordings, and
 * turns ControlManager's control calls into SPlayer calls. The constructor reads devices from
 * DeviceCache for the requested data type, sorts them and hands them to both the player model and
 * the player, then registers itself for player events. Most actions first call prepareData, which
 * resolves device and currentVideoDevice, and then call SPlayer with the inherited uniqueId. That
 * id is assigned by prepare, setChannel, changeChannel, selectSubScreen and updateData. Player
 * callbacks write media states into currentVideoDevice per channel and forward them to
 * onMediaStateListener, and the click methods read those states to choose between start and stop.
 */
package com.velravik.video.device.model.impl;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;

import com.app.owon.widget.AppManager;
import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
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
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.device.bean.VideoDevice;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.model.ControlManager;
import com.velravik.video.util.FileUtils;
import com.fenvaren.audio.AudioRouteManager;
import com.galvotra.fisheye.render.FisheyeRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import owon.sdk.util.PrefsStore;

import rx.Observable;
import rx.functions.Func1;

public class VideoControlManager extends ControlManager implements OnConnectListener, OnDoubleClickListener, OnMediaStateChangedListener, OnSingleClickListener {

    /**
     * Path of the recording begun by startRecord. It is reported to the listener when the
     * recording stops, fails or goes idle.
     */
    private String recordFilePath;
    /**
     * Last path passed to capture, reported with every capture state change.
     */
    private String capturePath;
    /**
     * Headset audio route handler. It is started with audio playback and stopped with it.
     */
    private AudioRouteManager mWiredHeadsetPluggedManager;

    /**
     * The requested type picks the device query. DOORBELL, GARAGE and IPC_HUB are stored as
     * ONLINE_IPC so later switches take the live-camera path. The player model still receives the
     * type as requested. IPC_HUB devices come from a device-type query and skip filterDevice.
     */
    public VideoControlManager(VideoDataType videoDataType, SPlayer sPlayer, boolean isCard) {
        this.sPlayer = sPlayer;
        this.isCardPlayer = isCard;
        // Initialises the shared route manager with the application before the instance is kept.
        AudioRouteManager.getInstance().init(AppManager.getInstance());
        mWiredHeadsetPluggedManager = AudioRouteManager.getInstance();
        List<Device> devices = null;
        switch (videoDataType) {
            case ONLINE_IPC:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false));
                // filterDevice returns a list of its own, so adding DV cameras here leaves the
                // cache's lists untouched.
                devices.addAll(filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DV, false)));
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case DOORBELL:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.DOORBELL, false));
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case GARAGE:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR, false));
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            case IPC_HUB:
                devices = DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC_HUB, false, true);
                this.videoDataType = VideoDataType.ONLINE_IPC;
                break;
            default:
                devices = filterDevice(DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false));
                this.videoDataType = videoDataType;
                break;
        }

        this.videoPlayModel = new VideoPlayerModel(videoDataType);

        // With no devices, neither the model nor the player gets a source, and prepareData later
        // has no list to read.
        if (null != devices && devices.size() > 0) {
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            this.videoPlayModel.setDevices(devices);
            // NVR sources are set later in prepare from channelDevice or multiChannelDevice, so
            // only window 0 is selected here.
            if (this.videoDataType == VideoDataType.ONLINE_NVR) {
                this.videoPlayModel.setCurSelectScreen(0);
            } else {
                // Other types hand the whole list to the player, and the model mirrors whichever
                // window the player selected.
                sPlayer.setSource(devices);
                this.videoPlayModel.setCurSelectScreen(sPlayer.getCurrentSelectedIndex());
            }
        }
        setListener();
    }

    /**
     * Registers this object for media state, single click, double click and connect events. The
     * constructor calls it, and it can be called again to re-attach the player.
     */
    public void setListener() {
        sPlayer.setOnMediaStateChangedListener(this);
        sPlayer.setOnSingleClickListener(this);
        sPlayer.setOnDoubleClickListener(this);
        sPlayer.setOnConnectListener(this);
    }

    @Override
    public void release() {
        // Nothing is torn down until a uniqueId has been assigned. A suspended device uses the
        // flagged overloads. stopAudio(boolean) does not stop the route manager, so it is stopped
        // explicitly.
        if (null != uniqueId) {
            if (DeviceFeatureHelper.isSuspend(device)) {
                stopVideo(true);
                stopAudio(true);
                mWiredHeadsetPluggedManager.stop();
                stopTalk(true);
            } else {
                stopVideo();
                stopAudio();
                stopTalk();
            }
            stopRecord();
        }
    }

    /**
     * For ONLINE_IPC the device comes from the player window at the selected index, and its
     * VideoDevice is looked up by device id in the model map. An index at or past the model list
     * size, such as index 2 with two devices, keeps the previous values. Other types use the first
     * model device and create a blank Device if none is set. The result is true only when both
     * device and currentVideoDevice are non-null, which gates every action that calls it.
     */
    private boolean prepareData() {
        LinkedList<VideoDevice> deviceList = videoPlayModel.getDevices();
        if (deviceList != null && deviceList.size() > 0) {
            switch (videoDataType) {
                case ONLINE_IPC:
                    if (sPlayer.getCurrentSelectedIndex() >= deviceList.size())
                        break;
                    int index = sPlayer.getCurrentSelectedIndex();
                    device = (Device) sPlayer.get(index);
                    setCurrentVideoDevice(videoPlayModel.getDeviceMap().get(device.getDeviceId()));
                    break;
                default:
                    if (device == null)
                        device = new Device();
                    setCurrentVideoDevice(deviceList.get(0));
                    break;
            }
        }

        return currentVideoDevice != null && device != null;
    }

    @Override
    public void prepare() {
        // Builds uniqueId and the player source for the current data type. prepare must run before
        // the start methods, which only pass uniqueId on.
        if (prepareData()) {
            // Record playback is the only type left out of card play. The live-camera branch sets
            // card play again.
            if (this.videoDataType != VideoDataType.RECORD)
                sPlayer.setCardPlay(true);
            switch (videoDataType) {
                case ONLINE_IPC:
                case DOORBELL:
                case GARAGE:
                    sPlayer.setCardPlay(true);
                    // The id comes from setId, selectSubScreen or updateData. It is assigned
                    // before the online check, so an offline camera still gets a uniqueId.
                    uniqueId = new UniqueId.DeviceId(id);
                    if (currentVideoDevice.getOnlineType() != OnlineType.ONLINE) {
                        return;
                    }
                    break;
                case ONLINE_NVR:
                    UniqueId id;
                    // Split recorders are addressed by the channel matrix of multiChannelDevice,
                    // other recorders by the channels array that setId fills.
                    switch (device.getDeviceType()) {
                        case NVR_SPLIT:
                        case DVR_SPLIT:
                            id = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                            uniqueId = id;
                            sPlayer.setSource(multiChannelDevice);
                            break;
                        default:
                            id = new UniqueId.ChannelNumber(channels);
                            uniqueId = id;
                            sPlayer.setSource(channelDevice);
                            break;
                    }
                    break;
                case CLOUD_SINGLE:
                case CLOUD:
                    uniqueId = new UniqueId.CloudId(cloud_id);
                    sPlayer.setSource(cloudRecordDevice);
                    // Cloud playback always uses file storage here.
                    sPlayer.setCloudRecordStorageType(CloudRecordStorageType.FILE_STORAGE);
                    break;
                case DISK:
                    uniqueId = new UniqueId.SdId(sd_id);
                    sPlayer.setSource(sdRecordDevice);
                    break;
                case RECORD:
                    uniqueId = new UniqueId.LocalRecordId(local_id);
                    sPlayer.setSource(localRecord);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void startVideo(boolean isNpc) {
        // The super call runs before prepareData, whatever the outcome of the checks below.
        super.startVideo(isNpc);
        if (prepareData()) {
            MediaState videoState;
            switch (videoDataType) {
                case ONLINE_NVR:
                    // NVR video starts only while the recorder is online.
                    if (!(currentVideoDevice.getOnlineType() == OnlineType.ONLINE)) {
                        return;
                    }
                    sPlayer.startVideo(uniqueId, isNpc);
                    break;

                case RECORD:
                    sPlayer.startVideo(uniqueId, isNpc);
                    break;
                default:
                    videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
                    // Skips the start when the selected device is already this id and its video is
                    // in any state other than stopping, stopped, idle, timed out or start-failed.
                    // A starting or running stream is therefore not started twice.
                    if (id.equals(currentVideoDevice.getDevice_id()) && videoState != MediaState.STOPPING && videoState != MediaState.STOPPED && videoState != MediaState.IDLE && videoState != MediaState.TIME_OUT && videoState != MediaState.START_FAIL) {
                        return;
                    }
                    sPlayer.startVideo(uniqueId, isNpc);
                    break;
            }
            // For NVRs a fresh id is built from the same matrix or channels that prepare used, and
            // is passed to cacheIfChannels.
            if (videoDataType == VideoDataType.ONLINE_NVR) {
                UniqueId id;
                switch (device.getDeviceType()) {
                    case NVR_SPLIT:
                    case DVR_SPLIT:
                        id = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
                        break;
                    default:
                        id = new UniqueId.ChannelNumber(channels);
                        break;
                }
                sPlayer.cacheIfChannels(id);
            }
        }
    }

    @Override
    public void startVideo() {
        // The plain start uses the true flag, while the plain stopVideo uses false.
        startVideo(true);
    }

    @Override
    public void clickAudio() {
        // prepareData is not called, so this acts on whatever device is already current.
        if (currentVideoDevice == null)
            return;
        MediaState audioState = currentVideoDevice.getAudioState(currentVideoDevice.getChan_num());
        // Stopped, failed, idle and error states start audio, and started or running states stop
        // it. Any state not listed, such as a transition in progress, ignores the tap.
        switch (audioState) {
            case STOPPED:
            case START_FAIL:
            case IDLE:
            case OTHER_ERROR:
                startAudio();
                break;
            case STARTED:
            case RUNNING:
                stopAudio();
                break;
            default:
                break;
        }
    }

    @Override
    public void clickTalk() {
        if (prepareData()) {
            MediaState talkState = currentVideoDevice.getTalkState(currentVideoDevice.getChan_num());
            // Unlike audio, a failed talk start is not retried from here. Only idle or stopped
            // states start talk.
            switch (talkState) {
                case RUNNING:
                case STARTED:
                    stopTalk();
                    break;
                case IDLE:
                case STOPPED:
                    startTalk();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void startTalk() {
        if (prepareData()) {
            sPlayer.talk(uniqueId);
        }
    }

    @Override
    public void stopTalk() {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId);
        }
    }

    /**
     * Flagged variant used by release for suspended devices.
     */
    public void stopTalk(boolean isNpc) {
        if (prepareData()) {
            sPlayer.stopTalk(uniqueId, isNpc);
        }
    }

    @Override
    public void clickRecord() {
        // The timer starts only when a recording is started. On the stop path, stopRecord calls
        // stopTimer.
        if (prepareData()) {
            // The record state is per channel of the current device and is kept up to date by
            // OnVideoRecordStateChanged.
            MediaState recordState = currentVideoDevice.getRecordState(currentVideoDevice.getChan_num());
            switch (recordState) {
                case STOPPED:
                case IDLE:
                    startTimer();
                    startRecord();
                    break;
                case RUNNING:
                case STARTED:
                    stopRecord();
                    break;
                default:
                    break;
            }
        }
    }

    private void startRecord() {
        // The file name is built from the current time at creation, so each recording gets a new
        // path.
        recordFilePath = getrecordpath();
        sPlayer.videoRecord(uniqueId, recordFilePath);

        // A still is captured as the video thumbnail. The path swaps "mp4" for "png" and
        // "screenshot" for "videothumb", so X/screenshot/u/t.mp4 becomes X/videothumb/u/t.png.
        // This also overwrites capturePath, so the capture callback reports the thumbnail path.
        capture(recordFilePath.replace("mp4", "png").replace("screenshot", "videothumb"), false, true);
    }

    /**
     * Builds a per-user folder under external storage from the stored login user. It also creates
     * the matching videothumb folder so that the thumbnail capture in startRecord has a parent
     * directory.
     */
    private String getrecordpath() {
        Time t = new Time();
        t.setToNow();
        PrefsStore prefs = new PrefsStore(AppManager.getInstance().getApplicationContext(), "owon_info");
        String attr = prefs.getLoginUser();
        String path = Environment.getExternalStorageDirectory() + File.separator
                + "com.smartowon.www" + File.separator + "screenshot"
                + File.separator + attr + File.separator;

        File f = new File(path);
        if (!f.exists()) f.mkdirs();
        File thumbDir = new File(path.replace("screenshot", "videothumb"));
        if (!thumbDir.exists()) thumbDir.mkdirs();
        // Time.month is 0-based, hence +1. Fields are zero-padded: hour 9, minute 5, second 7
        // contribute "090507".
        return path + String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", t.year, t.month + 1,
                t.monthDay, t.hour, t.minute, t.second) + ".mp4";
    }

    /**
     * Delegates to FileUtils with the cached account name and the current recordFilePath, so it
     * depends on startRecord having run.
     */
    private String getRecordThumbPath() {
        String userName = UserCache.getCache().getUser().getAccountName();
        return FileUtils.getRecordFileThumbPath(userName, recordFilePath, ".mp4");
    }

    @Override
    public void stopVideo() {
        stopVideo(false);
    }

    @Override
    public void stopVideo(boolean isNpc) {
        // The super call runs even when there is no current device to stop.
        super.stopVideo(isNpc);
        if (currentVideoDevice == null)
            return;

        // NVR video is stopped only while the recorder is online, and never through the group
        // path.
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            if (!(currentVideoDevice.getOnlineType() == OnlineType.ONLINE)) {
                return;
            }
            sPlayer.stopVideo(uniqueId, isNpc);
            return;
        }
        MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
        if ((id.equals(currentVideoDevice.getDevice_id())) && videoState != MediaState.RUNNING && videoState != MediaState.STARTED) {
            videoState = MediaState.STARTING;
        }
        // In four-window layout the whole group is stopped rather than the single uniqueId.
        if (sPlayer.getScreenType() == ScreenType.Four)
            sPlayer.stopGroup(isNpc);
        else
            sPlayer.stopVideo(uniqueId, isNpc);
    }

    @Override
    public void stopVideoData() {
        super.stopVideoData();
        // Stops only the data flow for uniqueId, after the base class has handled its own part.
        sPlayer.stopVideoPlaying(uniqueId);
    }

    @Override
    public void startAudio() {
        if (prepareData()) {
            // The audio route is started before the player's audio, and stopAudio stops it first
            // as well.
            mWiredHeadsetPluggedManager.start();
            sPlayer.startAudio(uniqueId);
        }
    }

    @Override
    public void stopAudio() {
        mWiredHeadsetPluggedManager.stop();
        stopAudio(false);
    }

    /**
     * Unlike stopAudio(), this overload leaves the route manager running.
     */
    public void stopAudio(boolean isNpc) {
        if (prepareData()) {
            sPlayer.stopAudio(uniqueId, isNpc);
        }
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        sPlayer.setSilence(isSilence);
    }

    @Override
    public void setRecordCallback(RecordCallback recordCallback) {
        super.setRecordCallback(recordCallback);
        // The same callback also receives the player's audio data.
        sPlayer.setAudioDataCallback(recordCallback);
    }

    @Override
    public void stopRecord() {
        // Neither calls prepareData, so the current uniqueId is used as it stands.
        // OnVideoRecordStateChanged stops the timer again once the player reports the stop.
        stopTimer();
        sPlayer.stopVideoRecord(uniqueId);
    }

    @Override
    public void changeChannel(int[] channels) {
        super.changeChannel(channels);
        // Needs device to be set, as setId does. Split recorders take only the first channel, in a
        // 1x1 matrix: {3, 4} becomes [[3]]. Other recorders take the full array.
        switch (device.getDeviceType()) {
            case NVR_SPLIT:
            case DVR_SPLIT:
                int[][] matrix = new int[1][1];
                matrix[0][0] = channels[0];
                uniqueId = new UniqueId.MultiChannelNumber(matrix);
                break;
            default:
                uniqueId = new UniqueId.ChannelNumber(channels);
                break;
        }
        sPlayer.changeChannel(uniqueId);
    }

    @Override
    public void setChannel(int channel) {
        // Same mapping as changeChannel for a single channel, but the player is not told. The new
        // id takes effect on the next call that passes uniqueId.
        switch (device.getDeviceType()) {
            case NVR_SPLIT:
            case DVR_SPLIT:
                int[][] matrix = new int[1][1];
                matrix[0][0] = channel;
                uniqueId = new UniqueId.MultiChannelNumber(matrix);
                break;
            default:
                uniqueId = new UniqueId.ChannelNumber(new int[]{channel});
                break;
        }
    }

    @Override
    public void pause() {
        // The base class is updated first, then the player stream for uniqueId.
        super.pause();
        sPlayer.pause(uniqueId);
    }

    @Override
    public void resume() {
        super.resume();
        sPlayer.resume(uniqueId);
    }

    @Override
    public void capture() {
        // Uses the same per-user screenshot folder as getrecordpath, without the thumbnail folder.
        // The time-stamped name ends in .png, and the still is saved to the database without
        // loading remotely.
        Time t = new Time();
        t.setToNow();

        PrefsStore prefs = new PrefsStore(AppManager.getInstance().getApplicationContext(), "owon_info");
        String attr = prefs.getLoginUser();
        String path = Environment.getExternalStorageDirectory() + File.separator
                + "com.smartowon.www" + File.separator + "screenshot"
                + File.separator + attr + File.separator;

        File f = new File(path);
        if (!f.exists()) f.mkdirs();
        capture(
                path
                        + String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", t.year, t.month + 1,
                        t.monthDay, t.hour, t.minute, t.second) + ".png", false, true);
    }

    @Override
    public void capture(String path) {
        // Creates the parent folder of a caller-chosen path. A bare file name has no parent and is
        // passed through unchanged.
        File f = new File(path).getParentFile();
        if (f != null && !f.exists()) f.mkdirs();
        capture(path, true, true);
    }

    /**
     * capturePath is stored before the checks, so it changes even when an empty path or a failed
     * prepareData skips the capture.
     */
    void capture(String path, boolean isLoadRemote, boolean savetodb) {
        this.capturePath = path;
        if (prepareData() && !TextUtils.isEmpty(path)) {
            sPlayer.capture(uniqueId, path, isLoadRemote, savetodb);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Position and duration both come from the player stream identified by uniqueId.
        return sPlayer.getCurrentPosition(uniqueId);
    }

    @Override
    public int getDuration() {
        return sPlayer.getDuration(uniqueId);
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        // The base class is told of the seek before the player stream for uniqueId.
        sPlayer.seekTo(uniqueId, msec);
    }

    /**
     * The parameter shadows the id field, and the local device shadows the device field.
     */
    @Override
    public void selectSubScreen(String id) {
        UniqueId.DeviceId outId = null;
        // outId names the device in the currently selected window, or stays null when that window
        // is empty.
        Device device = (Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
        if (null != device)
            outId = new UniqueId.DeviceId(device.getDeviceId());


        // Retargets id, device and uniqueId to the chosen device before the swap.
        this.id = id;
        this.device = DeviceCache.getInstance().getDevice(id);
        uniqueId = new UniqueId.DeviceId(this.id);

        // If the chosen device already plays in another window, it is released there first so that
        // exchange can move it into the selected window.
        if (sPlayer.isInScreen(uniqueId, true)) {
            sPlayer.release(uniqueId, false);
        }

        sPlayer.exchange(outId, uniqueId);
    }

    @Override
    public void switchScreenState() {
        // Leaving the single view first stops talk, audio and recording, then splits and starts
        // the group that contains uniqueId. Returning to the single view stops nothing.
        if (sPlayer.isIntegrate()) {
            stopTalk();
            stopAudio();
            stopRecord();
            sPlayer.split();
            sPlayer.startGroup(sPlayer.calculateGroupIndex(uniqueId));
        } else {
            sPlayer.integrate();
        }
    }

    @Override
    public void initPlay(int width, float aspectRatio, ScreenType screenType) {
        // Sizing runs before the screen is bound, so the player has its layout when the windows
        // are created.
        super.initPlay(width, aspectRatio, screenType);
        setSize(width, aspectRatio);
        this.sPlayer.bindScreen(screenType);
    }

    @Override
    public void resize(int width, float aspectRatio) {
        super.resize(width, aspectRatio);
        setSize(width, aspectRatio);
        sPlayer.updateWindow();
    }

    private void setSize(int width, float aspectRatio) {
        // Proportions are fractions of the display. A 540-pixel width at aspect 16/9 on a 1080 by
        // 1920 screen gives 0.5 horizontally and 303.75/1920, about 0.158, vertically. The int
        // cast makes the layout height 303.
        sPlayer.setProportion(width / (float) Utils.screenWidth(AppManager.getInstance()), (width / aspectRatio) / (float) Utils.screenHeight(AppManager.getInstance()));
        sPlayer.setAspectRatio(aspectRatio);
        ViewGroup.LayoutParams layoutParams = sPlayer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width / aspectRatio);
        sPlayer.setLayoutParams(layoutParams);
    }

    @Override
    public void setId(String id) {
        // For NVRs the model is rebuilt with only this device, and channelDevice is built with
        // channels 1 to 4 for prepare to use.
        super.setId(id);
        this.device = DeviceCache.getInstance().getDevice(id);
        if (videoDataType == VideoDataType.ONLINE_NVR) {
            List<Device> devices = new ArrayList<>();
            devices.add(device);
            this.videoPlayModel = new VideoPlayerModel(videoDataType);
            this.videoPlayModel.setDevices(devices);
            channels = new int[4];
            // channel numbers start at 1
            for (int i = 0; i < channels.length && i < 4; i++)
                channels[i] = i + 1;
            channelDevice = new ChannelDevice(device, channels);
        }
    }

    @Override
    public void updateData(String id) {
        super.updateData(id);
        // Retargets device and uniqueId to id. currentVideoDevice becomes null if the model has no
        // entry for id.
        device = DeviceCache.getInstance().getDevice(id);
        uniqueId = new UniqueId.DeviceId(id);
        VideoDevice videoDevice = videoPlayModel.getDeviceMap().get(id);
        setCurrentVideoDevice(videoDevice);
    }

    @Override
    public void setCloudRecordData(CloudRecordDevice cloudRecordDevice) {
        this.cloudRecordDevice = cloudRecordDevice;
        // Expects at least one play info, because the first one's id becomes cloud_id. The model
        // is replaced by a list holding only this recording's device.
        cloud_id = cloudRecordDevice.getCloudRecordPlayInfos().get(0).getId();
        Device device = cloudRecordDevice.getDevice();
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        this.videoPlayModel.setDevices(devices);
        this.currentVideoDevice = this.videoPlayModel.getDevices().get(0);
    }

    @Override
    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
        // As with cloud data, the first SD record supplies the id and the model holds only its
        // device.
        super.setSDRecordData(sdRecordDevice);
        this.sdRecordDevice = sdRecordDevice;
        Device device = sdRecordDevice.getDevice();
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        this.videoPlayModel.setDevices(devices);
        sd_id = sdRecordDevice.getSdRecords().get(0).getId();
        this.currentVideoDevice = this.videoPlayModel.getDevices().get(0);
    }

    @Override
    public void setLocalRecordData(String path) {
        super.setLocalRecordData(path);
        List<Device> devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
        // Without a cached IPC, a placeholder device typed as IPC is used and given to the
        // model.
        if (null == devices || devices.size() == 0) {
            device = new Device();
            List<ProductType> tmpList = new ArrayList<ProductType>();
            tmpList.add(ProductType.IPC);
            device.setProductTypes(tmpList);
            devices = new ArrayList<>();
            devices.add(device);
        } else {
            device = devices.get(0);
        }
        this.videoPlayModel.setDevices(devices);
        // The id is the file path followed by the current millisecond count, so opening the same
        // file twice gives different ids.
        local_id = path + System.currentTimeMillis();
        id = local_id;
        localRecord = new LocalRecord();
        localRecord.setContext(AppManager.getInstance());
        localRecord.setFilePath(path);
        localRecord.setId(local_id);
    }

    @Override
    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
        super.setMultiChanDevice(multiChannelDevice);
        // Kept for the split-recorder matrix used by prepare and startVideo.
        this.multiChannelDevice = multiChannelDevice;
    }

    @Override
    public void OnVideoStateChanged(UniqueId tag,
                                    MediaState mediaState) {
        // The state is written to the current device's channel whichever tag reported it. The tag
        // is used only in the listener message.
        if (currentVideoDevice != null)
            currentVideoDevice.setVideoState(currentVideoDevice.getChan_num(), mediaState);

        // Once video is running, saveDevThumbnail is called only when this is not the card player.
        if (mediaState == MediaState.RUNNING) {
            if (!isCardPlayer) {
                saveDevThumbnail(tag);
            }
        }
        if (null != onMediaStateListener) {
            onMediaStateListener.onVideoStateChange(String.valueOf(tag.getUniqueId()), mediaState);
        }
    }

    private void saveDevThumbnail(UniqueId id) {
    }

    @Override
    public void OnAudioStateChanged(UniqueId tag,
                                    MediaState mediaState) {
        // The current channel's audio state is what clickAudio reads to decide its next action.
        if (currentVideoDevice != null)
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), mediaState);
        if (null != onMediaStateListener) {
            onMediaStateListener.onAudioStateChange(mediaState);
        }
    }

    @Override
    public void OnCaptureStateChanged(UniqueId tag,
                                      MediaState mediaState) {
        if (null != onMediaStateListener) {
            // Reports the last path given to capture, which may be a record thumbnail rather than
            // a user snapshot.
            onMediaStateListener.onCaptureStateChange(mediaState, capturePath);
        }
    }

    @Override
    public void OnTalkStateChanged(UniqueId tag,
                                   MediaState mediaState) {
        // The current channel's talk state is what clickTalk reads to decide its next action.
        if (currentVideoDevice != null)
            currentVideoDevice.setTalkState(currentVideoDevice.getChan_num(), mediaState);
        if (null != onMediaStateListener) {
            onMediaStateListener.onTalkStateChange(mediaState);
        }
    }

    @Override
    public void OnVideoRecordStateChanged(UniqueId tag,
                                          MediaState mediaState) {
        if (currentVideoDevice != null)
            currentVideoDevice.setRecordState(currentVideoDevice.getChan_num(), mediaState);
        // A stopped, idle or failed recording is reported with 0 and the recording path, then the
        // timer is stopped. Running and other states only update the stored state.
        switch (mediaState) {
            case STOPPED:
            case IDLE:
            case START_FAIL:
                if (null != onMediaStateListener) {
                    onMediaStateListener.onRecordStateChange(mediaState, 0, recordFilePath);
                }
                stopTimer();
                break;
            case RUNNING:
                break;

            default:
                break;
        }

    }

    @Override
    protected void startTimer() {
        super.startTimer();
    }

    @Override
    public void onSingleClick(View v) {
        // Reports the current id rather than anything about the clicked view.
        if (onPlayerClickListener != null) {
            onPlayerClickListener.onSingleClick(id);
        }
    }

    /**
     * Iterates the list through an Observable subscription and collects matches into deviceList.
     * Order is kept, offline devices are dropped, and so are types not listed.
     */
    List<Device> filterDevice(List<Device> devices) {
        final List<Device> deviceList = new ArrayList<>();
        Observable.from(devices).flatMap(new Func1<Device, Observable<?>>() {
            @Override
            public Observable<?> call(Device d) {
                DeviceType deviceType = d.getDeviceType();
                if (d.getOnlineType() != OnlineType.OFFLINE) {
                    // IPC hubs are only listed for the card player
                    switch (deviceType) {
                        case IPC_HUB:
                            // When this is not the card player, break leaves the switch and the
                            // hub is not added. Otherwise the case falls through to the add.
                            if (!isCardPlayer)
                                break;
                        case RING:
                        case DV:
                        case FISH_EYE_IPC:
                        case GARAGE_DOOR_OPENER_WITH_CAMERA:
                        case IPC:
                            deviceList.add(d);
                            break;
                        default:
                            break;
                    }
                }
                return null;
            }
        }).subscribe();
        return deviceList;
    }

    @Override
    public void onTimeout(int i) {

    }

    @Override
    public void onRetry(int i) {
        // For live cameras only window i is restarted, by its own device id, and the current
        // selection is left alone. Other types rerun the full startVideo.
        switch (videoDataType) {
            case ONLINE_IPC:
                Device device = (Device) sPlayer.get(i);
                sPlayer.startVideo(new UniqueId.DeviceId(device.getDeviceId()));
                break;
            default:
                startVideo();
                break;
        }
    }

    @Override
    public void onDoubleClick(View v) {

    }

    @Override
    public void setCameraType(FisheyeRenderer.CameraType cameraType) {
        super.setCameraType(cameraType);
        // The base class is updated first, then the fisheye camera type is applied to the uniqueId
        // stream.
        sPlayer.setFishCameraType(uniqueId, cameraType);
    }

    @Override
    public void setInstallOrientation(FisheyeRenderer.DisplayScene orientation) {
        super.setInstallOrientation(orientation);
        // The base class is updated first, then the fisheye orientation is applied to the uniqueId
        // stream.
        sPlayer.setFishEyeOrientation(uniqueId, orientation);
    }
}
