/*
 * Wraps each camera command in an Observable built by a fresh RxHelper bound to DeviceCmd, pairing
 * a CmdDeviceInfo with the command's request type and choosing the response type it emits. Besides
 * these, it runs one background thread that repeatedly searches the local network and hands each
 * camera found to SdkManager's search dispatcher. It also offers one blocking call that sends talk
 * audio and returns the camera's code directly.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.CloseConnRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.DeviceCmd;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.request.GetVideoQualityRequest;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.device.service.response.GetVideoQualityResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.device.util.RxHelper;

import rx.Observable;

/**
 * The commands the app sends to a camera. Each runs on subscription and emits the camera's answer,
 * or the answer as the error when the camera refuses.
 */
public class DeviceCommand {

    /**
     * Reboot, reset and SD format emit the plain BaseCmdResponse type, as the setters do; commands
     * that return data use their own response class.
     */
    public Observable<BaseCmdResponse> deviceReboot(CmdDeviceInfo deviceInfo, DeviceRebootRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> deviceReset(CmdDeviceInfo deviceInfo, DeviceResetRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> sdFormat(CmdDeviceInfo deviceInfo, SdFormatRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * Pairs with setAlarm: read the alarm settings here and change them there. Flip, power
     * frequency, record plan and time follow the same get and set pairing.
     */
    public Observable<GetAlarmResponse> getAlarm(CmdDeviceInfo deviceInfo, GetAlarmRequest request) {
        return new RxHelper<GetAlarmResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> setAlarm(CmdDeviceInfo deviceInfo, SetAlarmRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<GetFlipResponse> getFlip(CmdDeviceInfo deviceInfo, GetFlipRequest request) {
        return new RxHelper<GetFlipResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> setFlip(CmdDeviceInfo deviceInfo, SetFlipRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * Unlike the other setters, setVideo emits its own SetVideoResponse type.
     */
    public Observable<SetVideoResponse> setVideo(CmdDeviceInfo deviceInfo, SetVideoRequest request) {
        return new RxHelper<SetVideoResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<GetPowerFreqResponse> getPowerFreq(CmdDeviceInfo deviceInfo, GetPowerFreqRequest request) {
        return new RxHelper<GetPowerFreqResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> setPowerFreq(CmdDeviceInfo deviceInfo, SetPowerFreqRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<GetRecordPlanResponse> getRecordPlan(CmdDeviceInfo deviceInfo, GetRecordPlanRequest request) {
        return new RxHelper<GetRecordPlanResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> setRecordPlan(CmdDeviceInfo deviceInfo, SetRecordPlanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<GetTimeResponse> getTime(CmdDeviceInfo deviceInfo, GetTimeRequest request) {
        return new RxHelper<GetTimeResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> setTime(CmdDeviceInfo deviceInfo, SetTimeRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * Goes through the same DeviceCmd path as the others and emits only BaseCmdResponse; the
     * payload travels in the SendDanaDataRequest.
     */
    public Observable<BaseCmdResponse> sendDanaData(CmdDeviceInfo deviceInfo, SendDanaDataRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * getBaseInfo and getVideoQuality each emit their own response class carrying the camera's
     * answer.
     */
    public Observable<GetBaseInfoResponse> getBaseInfo(CmdDeviceInfo deviceInfo, GetBaseInfoRequest request) {
        return new RxHelper<GetBaseInfoResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * recordList emits a RecordListResponse, while playRecord and stopPlayRecord emit only
     * BaseCmdResponse.
     */
    public Observable<RecordListResponse> recordList(CmdDeviceInfo deviceInfo, RecordListRequest request) {
        return new RxHelper<RecordListResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> playRecord(CmdDeviceInfo deviceInfo, PlayRecordRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> stopPlayRecord(CmdDeviceInfo deviceInfo, StopPlayRecordRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<GetVideoQualityResponse> getVideoQuality(CmdDeviceInfo deviceInfo, GetVideoQualityRequest request) {
        return new RxHelper<GetVideoQualityResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * startVideo and stopVideo emit only BaseCmdResponse.
     */
    public Observable<BaseCmdResponse> startVideo(CmdDeviceInfo deviceInfo, StartVideoRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> stopVideo(CmdDeviceInfo deviceInfo, StopVideoRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * setChan and setChanAdv take different request classes but send through the same DeviceCmd
     * path.
     */
    public Observable<BaseCmdResponse> setChan(CmdDeviceInfo deviceInfo, SetChanRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<BaseCmdResponse> setChanAdv(CmdDeviceInfo deviceInfo, SetChanADVRequest request) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * startAudio and startTalkBack are the only start commands here with their own response types.
     */
    public Observable<StartAudioResponse> startAudio(CmdDeviceInfo deviceInfo, StartAudioRequest request) {
        return new RxHelper<StartAudioResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    public Observable<StartTalkBackResponse> startTalkBack(CmdDeviceInfo deviceInfo, StartTalkBackRequest request) {
        return new RxHelper<StartTalkBackResponse>().call(DeviceCmd.class, deviceInfo, request);
    }

    /**
     * Needs no request from the caller: a new CloseConnRequest is built on each call.
     */
    public Observable<BaseCmdResponse> closeConn(CmdDeviceInfo deviceInfo) {
        return new RxHelper<BaseCmdResponse>().call(DeviceCmd.class, deviceInfo, new CloseConnRequest());
    }

    /**
     * Holds the running search thread, or null when none runs. It is volatile so the thread sees a
     * stop made from another thread, and the thread's identity check ends an older thread once the
     * field has been replaced.
     */
    private volatile Thread localSearch;

    /**
     * Searches the local network for cameras until stopped; each one found goes to the search
     * callback registered with SdkManager.
     */
    public synchronized void startSearchLocalDevice() {
        // A second start while a search runs does nothing, so at most one search thread is tracked
        // at a time.
        if (localSearch != null) {
            return;
        }
        localSearch = new Thread("local-device-search") {
            @Override
            public void run() {
                // Runs only while this thread is still the tracked one. After stop sets the field
                // to null, or a later start replaces it, the loop ends at its next check, so a
                // round already in progress still finishes and may still dispatch devices.
                while (localSearch == this) {
                    // The result may be null, which the loop below treats as no devices found.
                    java.util.List<com.velravik.video.jni.DanaDevSession.LocalDeviceInfo> found =
                            com.velravik.video.jni.DanaDevSession.searchLanDeviceInTime(0, 2000);
                    for (int i = 0; found != null && i < found.size(); i++) {
                        // Each device goes out with code 0 as a LocalDevice holding its id.
                        // Nothing is remembered between rounds, so a camera found in every round
                        // is dispatched in every round.
                        SdkManager.get().cbDispatcher().searchDispatcher().dispatch(0,
                                new com.velravik.sdk.device.bean.LocalDevice(found.get(i).deviceId));
                    }
                    try {
                        // Pauses one second between rounds; an interrupt during the pause ends the
                        // thread at once.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        localSearch.start();
    }

    public synchronized void stopSearchLocalDevice() {
        // Does not interrupt the thread; it only clears the field, which the loop sees after its
        // current search and pause.
        localSearch = null;
    }

    /**
     * Sends media (talk audio) at once on the caller's thread and returns the camera's code.
     */
    public int sendMediaDataDirect(CmdDeviceInfo deviceInfo, SendMediaDataRequest request) {
        // Skips RxHelper and any Observable: DeviceCmd runs on the spot with a fresh
        // BaseCmdResponse, and only the returned int reaches the caller.
        return new DeviceCmd().call(deviceInfo, request, new BaseCmdResponse());
    }
}
