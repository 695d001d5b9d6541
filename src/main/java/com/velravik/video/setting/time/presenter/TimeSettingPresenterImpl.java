/*
 * Drives the time-setting screen. loadData reads the device clock through the model, while setTime
 * sends a new clock and zone straight through the SDK. Both deliver their replies on the main
 * thread. Each call first checks the device cache and returns silently when the device is unknown.
 * Otherwise it finishes by calling startTime on the device's SuspendManager instance, right after
 * subscribing and without waiting for the reply.
 */
package com.velravik.video.setting.time.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.lowpower.SuspendManager;
import com.velravik.video.setting.time.TimeSettingView;
import com.velravik.video.setting.time.model.TimeSettingModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class TimeSettingPresenterImpl implements SuspendManager.TimeCount, TimeSettingPresenter {
    TimeSettingModel model;

    TimeSettingView view;

    public TimeSettingPresenterImpl(TimeSettingModel model, TimeSettingView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(final String deviceId) {
        Device cachedDevice = model.getCachedDevice(deviceId);

        if (cachedDevice == null) {
            // This returns before showLoading, so an unknown device leaves the screen unchanged.
            return;
        }

        view.showLoading();
        model.getTime(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetTimeResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // Loading is hidden before the error is shown. The view still receives
                            // a zero time and a fixed GMT+08:00 label, so both fields hold a
                            // value.
                            view.hideLoading();
                            view.showError(e.getMessage());
                            view.onGetTime(0);
                            view.onGetTimeZone("GMT+08:00\u3000China, Beijing, Shanghai, Hong Kong, Macau");
                        }
                    }

                    @Override
                    public void onNext(GetTimeResponse response) {
                        if (view != null) {
                            view.hideLoading();
                            // The time and zone are passed on exactly as the device reported them,
                            // without conversion.
                            view.onGetTime(response.getNow_time());
                            view.onGetTimeZone(response.getTime_zone());
                        }
                    }
                });

        startTime(deviceId);
    }

    @Override
    public void setTime(String deviceId, long nowTime, String timeZone) {
        Device cachedDevice = model.getCachedDevice(deviceId);

        if (cachedDevice == null) {
            return;
        }

        view.showLoading();
        SetTimeRequest setTimeRequest = new SetTimeRequest();
        setTimeRequest.setCh_no(1);
        // NTP is switched off and both server names are empty. nowTime and timeZone go out exactly
        // as the caller gave them.
        setTimeRequest.setHas_ntp_server1(false);
        setTimeRequest.setHas_ntp_server2(false);
        setTimeRequest.setNow_time(nowTime);
        setTimeRequest.setTime_zone(timeZone);
        setTimeRequest.setNtp_server1("");
        setTimeRequest.setNtp_server2("");
        Velravik.get().getDeviceSdk().command().setTime(cachedDevice.getCmdDeviceInfo(), setTimeRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse response) {
                        if (view != null) {
                            // Any response that reaches onNext counts as success; its contents are
                            // not read.
                            view.hideLoading();
                            view.onSetTimeSucc();
                        }
                    }
                });

        startTime(deviceId);
    }

    @Override
    public void startTime(String deviceId) {
        // Delegates to the SuspendManager instance returned for this device ID.
        SuspendManager.getInstance(deviceId).startTime();
    }
}
