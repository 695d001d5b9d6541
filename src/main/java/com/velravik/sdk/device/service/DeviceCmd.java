/*
 * Declares the camera commands as native overloads of one call method, chosen at compile time by
 * the request type, with the work done in the device library. Each returns the camera's code, 0
 * for success, and writes any result into the response passed in, so the caller creates the
 * response first and reads it after the call returns. Reads pair with their own response type.
 * Most sets and actions take a plain BaseCmdResponse, whose only field is the code.
 */
package com.velravik.sdk.device.service;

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

/**
 * The camera side of DeviceCommand, in the device library: each call sends the request to the
 * camera named by the CmdDeviceInfo, fills the response and returns the camera's code (0 is success).
 */
public class DeviceCmd extends BaseCmd {

    /**
     * Only the code comes back for a reboot, hence the plain response.
     */
    public native int call(CmdDeviceInfo deviceInfo, DeviceRebootRequest request, BaseCmdResponse response);

    public native int call(CmdDeviceInfo deviceInfo, DeviceResetRequest request, BaseCmdResponse response);

    /**
     * Formats the SD card of the request's channel; only the code comes back.
     */
    public native int call(CmdDeviceInfo deviceInfo, SdFormatRequest request, BaseCmdResponse response);

    /**
     * Read half of the alarm pair; the settings land in GetAlarmResponse.
     */
    public native int call(CmdDeviceInfo deviceInfo, GetAlarmRequest request, GetAlarmResponse response);

    public native int call(CmdDeviceInfo deviceInfo, SetAlarmRequest request, BaseCmdResponse response);

    /**
     * Read half of the flip pair; SetFlipRequest below writes a FlipType back.
     */
    public native int call(CmdDeviceInfo deviceInfo, GetFlipRequest request, GetFlipResponse response);

    public native int call(CmdDeviceInfo deviceInfo, SetFlipRequest request, BaseCmdResponse response);

    /**
     * Unlike the other sets, video settings return data in their own SetVideoResponse.
     */
    public native int call(CmdDeviceInfo deviceInfo, SetVideoRequest request, SetVideoResponse response);

    /**
     * Read half of the power frequency pair; the next overload writes it.
     */
    public native int call(CmdDeviceInfo deviceInfo, GetPowerFreqRequest request, GetPowerFreqResponse response);

    public native int call(CmdDeviceInfo deviceInfo, SetPowerFreqRequest request, BaseCmdResponse response);

    /**
     * Reads the channel's record plan; SetRecordPlanRequest writes one RecordPlan back.
     */
    public native int call(CmdDeviceInfo deviceInfo, GetRecordPlanRequest request, GetRecordPlanResponse response);

    public native int call(CmdDeviceInfo deviceInfo, SetRecordPlanRequest request, BaseCmdResponse response);

    /**
     * Read half of the time pair; SetTimeRequest below writes time zone and NTP servers.
     */
    public native int call(CmdDeviceInfo deviceInfo, GetTimeRequest request, GetTimeResponse response);

    public native int call(CmdDeviceInfo deviceInfo, SetTimeRequest request, BaseCmdResponse response);

    /**
     * Sends the request's raw bytes; the request itself reports them as complete even when null.
     */
    public native int call(CmdDeviceInfo deviceInfo, SendDanaDataRequest request, BaseCmdResponse response);

    /**
     * The request has no channel, so the result depends only on the CmdDeviceInfo.
     */
    public native int call(CmdDeviceInfo deviceInfo, GetBaseInfoRequest request, GetBaseInfoResponse response);

    /**
     * Lists SD recordings of a channel within a time span into RecordListResponse.
     */
    public native int call(CmdDeviceInfo deviceInfo, RecordListRequest request, RecordListResponse response);

    /**
     * Starts SD playback at the request's time; pair it with the StopPlayRecordRequest overload.
     */
    public native int call(CmdDeviceInfo deviceInfo, PlayRecordRequest request, BaseCmdResponse response);

    public native int call(CmdDeviceInfo deviceInfo, StopPlayRecordRequest request, BaseCmdResponse response);

    public native int call(CmdDeviceInfo deviceInfo, GetVideoQualityRequest request, GetVideoQualityResponse response);

    /**
     * Talk media goes in an AvData; that request's checkNull is true when no data is set.
     */
    public native int call(CmdDeviceInfo deviceInfo, SendMediaDataRequest request, BaseCmdResponse response);

    /**
     * Start and stop of live video are separate overloads with plain responses.
     */
    public native int call(CmdDeviceInfo deviceInfo, StartVideoRequest request, BaseCmdResponse response);

    public native int call(CmdDeviceInfo deviceInfo, StopVideoRequest request, BaseCmdResponse response);

    /**
     * Two ways to choose a recorder's channels: a list here, a rows-by-columns matrix next.
     */
    public native int call(CmdDeviceInfo deviceInfo, SetChanRequest request, BaseCmdResponse response);

    public native int call(CmdDeviceInfo deviceInfo, SetChanADVRequest request, BaseCmdResponse response);

    /**
     * Audio and talkback starts, unlike video, return data in their own response types.
     */
    public native int call(CmdDeviceInfo deviceInfo, StartAudioRequest request, StartAudioResponse response);

    public native int call(CmdDeviceInfo deviceInfo, StartTalkBackRequest request, StartTalkBackResponse response);

    /**
     * Closes the connection to the camera; only the code comes back.
     */
    public native int call(CmdDeviceInfo deviceInfo, CloseConnRequest request, BaseCmdResponse response);
}
