/*
 * Pushes a record plan to a cached device through the SDK command channel and reports the outcome
 * to an SdPlanView on the main thread.
 */
package com.velravik.video.setting.sd_manage.sd_plan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.setting.sd_manage.sd_plan.SdPlanView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class SdPlanPresenterImpl implements SdPlanPresenter {

    SdPlanView view;

    public SdPlanPresenterImpl(SdPlanView view) {
        this.view = view;
    }

    @Override
    public void setRecPlan(String deviceId, int chNo, RecordPlan recordPlan) {
        // An unknown device id ends the call silently, with no loading indicator and no error
        // callback.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        // Loading is shown only after the device is found, and the onNext and onError handlers
        // below hide it again.
        view.showLoading();

        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setRecordPlan(recordPlan);
        request.setCh_no(chNo);
        // Callbacks are moved to the Android main thread so they can touch the view, and each
        // handler checks view for null first.
        Velravik.get().getDeviceSdk().command()
                .setRecordPlan(device.getCmdDeviceInfo(), request)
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

                    // Any emitted BaseCmdResponse is treated as success and reported through
                    // onSetRecPlanSucc, whatever its content.
                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.onSetRecPlanSucc();
                        }
                    }
                });
    }
}
