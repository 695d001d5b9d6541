/*
 * Sends a raw byte payload to a cached device and reports success back to a view. The bytes are
 * wrapped in a SendDanaDataRequest and the device's command info is looked up by uuid. The model
 * is called, and the result is moved to the main thread before the view is notified; failures are
 * only logged. The class also registers and unregisters extended-data callbacks for a uuid with
 * the SDK dispatcher, and callers pair those two calls themselves.
 */
package com.velravik.video.device.nasdevice.presenter;

import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.device.nasdevice.model.ISendDataModel;
import com.velravik.video.device.nasdevice.model.SendDataModel;
import com.velravik.video.device.nasdevice.view.ISendDatatView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SendDataPreImpl implements ISendDataPresenter {

    private ISendDatatView sendDatatView;
    private ISendDataModel sendDataModel;

    public SendDataPreImpl(ISendDatatView sendDatatView) {
        this.sendDatatView = sendDatatView;
        // The model is always the SDK-backed SendDataModel; only the view is injected.
        sendDataModel = new SendDataModel();
    }

    @Override
    public void sendDanaData(String uuid, byte[] da) {
        SendDanaDataRequest sendDanaDataRequest = new SendDanaDataRequest();
        sendDanaDataRequest.setData(da);
        // The device must already be in DeviceCache under this uuid, because its command info is
        // read straight from the cached entry.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(uuid).getCmdDeviceInfo();
        sendDataModel.sendDanaData(cmdDeviceInfo, sendDanaDataRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        sendDatatView.onSendData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors go only to the log, and the view gets no callback for a failed
                        // send.
                        Log.e("SendDanaData", "throwable : " + throwable.toString());
                    }
                });
    }

    public void unregisterCallback(String uuid, OnExtendDataCallback callback) {
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(uuid, callback);
    }

    public void registerCallback(String uuid, OnExtendDataCallback callback) {
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(uuid, callback);
    }
}
