/*
 * Presenter that drives the power-frequency screen: loadData reads the current value through the
 * model, while setPowerFreq sends a new value straight through the device SDK, and both deliver
 * results to the view on the Android main thread. Each request shows loading first and hides it on
 * either outcome. Each then calls startTime so the per-device SuspendManager entry is touched
 * after every request.
 */
package com.velravik.video.setting.powerfreq.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.video.sdk.device.constant.PowerFrequency;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.lowpower.SuspendManager;
import com.velravik.video.setting.powerfreq.PowerFreqView;
import com.velravik.video.setting.powerfreq.model.PowerFreqModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PowerFreqPresenterImpl implements SuspendManager.TimeCount, PowerFreqPresenter {
    PowerFreqModel model;

    PowerFreqView view;

    public PowerFreqPresenterImpl(PowerFreqModel model, PowerFreqView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String deviceId) {
        view.showLoading();
        model.getPowerFreq(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetPowerFreqResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the exception message is shown, so a failed
                        // read does not leave the loading indicator up.
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(GetPowerFreqResponse getPowerFreqResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.onGetPowerFreq(getPowerFreqResponse.getFreq());
                        }
                    }
                });
        // startTime runs right after subscribing, not when the response arrives.
        startTime(deviceId);
    }

    @Override
    public void setPowerFreq(String deviceId, PowerFrequency powerfreq) {
        Device device = model.getDevice(deviceId);
        // A device missing from the cache returns silently, without showing loading or calling
        // startTime.
        if (device == null)
            return;
        SetPowerFreqRequest setPowerFreqRequest = new SetPowerFreqRequest();
        // Channel number 1 is used here, as in the model's read request.
        setPowerFreqRequest.setCh_no(1);
        setPowerFreqRequest.setFreq(powerfreq);
        view.showLoading();

        Velravik.get().getDeviceSdk().command().setPowerFreq(device.getCmdDeviceInfo(), setPowerFreqRequest)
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
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.onSetPowerfreqSucc();
                        }
                    }
                });
        startTime(deviceId);
    }

    @Override
    public void startTime(String deviceId) {
        // Looks up the SuspendManager for this device id and calls its startTime; both request
        // methods end with this.
        SuspendManager.getInstance(deviceId).startTime();
    }
}
