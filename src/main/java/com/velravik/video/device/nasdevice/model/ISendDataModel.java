/*
 * Declares the model call that sends a data payload to a device as a command and returns the SDK
 * response as an Rx Observable.
 */
package com.velravik.video.device.nasdevice.model;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;

import rx.Observable;

public interface ISendDataModel {

    Observable<BaseCmdResponse> sendDanaData(CmdDeviceInfo deviceInfo, SendDanaDataRequest request);
}
