// Stands in for the device library's native commands (DeviceCmd) under Robolectric: each command
// goes to the stand-in camera of its device id (standin.camera.StandinCamera) and answers 0; the
// frames the camera streams go, as the library hands them, to the app's video callbacks.
package com.velravik.sdk.device.service.shadows;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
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
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.device.service.response.GetVideoQualityResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import standin.camera.StandinCamera;

@Implements(DeviceCmd.class)
public class ShadowDeviceCmd {
    /** The code a camera answers to a request it cannot take. */
    private static final int ERR_PARAM = 1;

    private static StandinCamera camera(CmdDeviceInfo info) {
        return StandinCamera.get(info.getDevice_id());
    }

    @Implementation
    protected int call(CmdDeviceInfo info, DeviceRebootRequest request, BaseCmdResponse response) {
        camera(info).reboots++;
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, DeviceResetRequest request, BaseCmdResponse response) {
        camera(info).reset();
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, SdFormatRequest request, BaseCmdResponse response) {
        camera(info).formatSd();
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, GetAlarmRequest request, GetAlarmResponse response) {
        response.setMotion_detection(camera(info).motionDetection);
        response.setOpensound_detection(camera(info).soundDetection);
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, SetAlarmRequest request, BaseCmdResponse response) {
        camera(info).motionDetection = request.getMotion_detection();
        camera(info).soundDetection = request.getOpensound_detection();
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, GetFlipRequest request, GetFlipResponse response) {
        response.setFlip_type(camera(info).flipType);
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, SetFlipRequest request, BaseCmdResponse response) {
        if (request.getFlip_type() == null) {
            return ERR_PARAM;
        }
        camera(info).flipType = request.getFlip_type();
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, SetVideoRequest request, SetVideoResponse response) {
        camera(info).videoQuality = request.getVideo_quality();
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, GetVideoQualityRequest request, GetVideoQualityResponse response) {
        response.setVideo_quality(camera(info).videoQuality);
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, GetPowerFreqRequest request, GetPowerFreqResponse response) {
        response.setFreq(camera(info).powerFrequency);
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, SetPowerFreqRequest request, BaseCmdResponse response) {
        if (request.getFreq() == null) {
            return ERR_PARAM;
        }
        camera(info).powerFrequency = request.getFreq();
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, GetRecordPlanRequest request, GetRecordPlanResponse response) {
        List<com.velravik.sdk.device.bean.RecordPlan> plans = camera(info).openPlans();
        response.setRec_plans(plans);
        response.setRec_plans_count(plans.size());
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, SetRecordPlanRequest request, BaseCmdResponse response) {
        if (request.getRecordPlan() == null) {
            return ERR_PARAM;
        }
        camera(info).putPlan(request.getRecordPlan());
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, GetTimeRequest request, GetTimeResponse response) {
        response.setNow_time(camera(info).now());
        response.setTime_zone(camera(info).timeZone);
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, SetTimeRequest request, BaseCmdResponse response) {
        camera(info).setNow(request.getNow_time());
        camera(info).timeZone = request.getTime_zone();
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, SendDanaDataRequest request, BaseCmdResponse response) {
        return request.getData() == null ? ERR_PARAM : 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, GetBaseInfoRequest request, GetBaseInfoResponse response) {
        response.setSdc_size(camera(info).sdSize);
        response.setSdc_free(camera(info).sdFree);
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, RecordListRequest request, RecordListResponse response) {
        response.getRec_lists().addAll(camera(info).recordings(request.getStart_time(), request.getEnd_time()));
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, StartVideoRequest request, BaseCmdResponse response) {
        camera(info).stream(false, request.getCh_no(), 0, toApp(info.getDevice_id()));
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, StopVideoRequest request, BaseCmdResponse response) {
        camera(info).stopStream(false);
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, PlayRecordRequest request, BaseCmdResponse response) {
        camera(info).stream(true, request.getCh_no(), request.getTime_stamp(), toApp(info.getDevice_id()));
        return 0;
    }

    @Implementation
    protected int call(CmdDeviceInfo info, StopPlayRecordRequest request, BaseCmdResponse response) {
        camera(info).stopStream(true);
        return 0;
    }

    /** Hands the camera's H.264 frames to the video callbacks the app registered for the device. */
    private static StandinCamera.FrameSink toApp(final String deviceId) {
        return new StandinCamera.FrameSink() {
            @Override
            public void frame(int channel, long timeStamp, byte[] accessUnit) {
                AvData frame = new AvData();
                frame.setData_type(DataType.VIDEO_DATA);
                frame.setData_code(DataCode.H264);
                frame.setCh_no(channel);
                frame.setKey_frame(1);
                frame.setTime_stamp(timeStamp);
                frame.setData(accessUnit);
                frame.setSize(accessUnit.length);
                for (OnVideoDataCallback callback : SdkManager.get().cbDispatcher().videoDispatcher().get(deviceId)) {
                    callback.onVideoData(deviceId, frame);
                }
            }
        };
    }
}
