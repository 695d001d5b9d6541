/*
 * Implements the send-data model by passing the device info and request straight to the Velravik
 * device SDK's command service, and leaves threading and error handling to whoever subscribes.
 */
package com.velravik.video.device.nasdevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;

import rx.Observable;

public class SendDataModel implements ISendDataModel {

    @Override
    public Observable<BaseCmdResponse> sendDanaData(CmdDeviceInfo deviceInfo, SendDanaDataRequest request) {
      return   Velravik.get().getDeviceSdk().command().sendDanaData(deviceInfo,request);
    }
}
