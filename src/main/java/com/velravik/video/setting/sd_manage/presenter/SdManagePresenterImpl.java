/*
 * Drives the recording-plan screen. loadPlans fetches a channel's plans through the model, and
 * modifyPlan sends a changed plan directly to the device SDK. Both show loading on the view and
 * deliver results on the Android main thread. After starting either request, each one calls
 * startTime, which starts the SuspendManager timer for that device id. Callbacks skip the view
 * when it is null, but showLoading is called before any check, so view must be set when a request
 * begins.
 */
package com.velravik.video.setting.sd_manage.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.lowpower.SuspendManager;
import com.velravik.video.setting.sd_manage.SdManageView;
import com.velravik.video.setting.sd_manage.model.SdManageModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 休眠设备使用，需要实现TimeCount接口，并需要在调用到设备的识读时启动时间计时器
 * {@link SuspendManager#getInstance(String)}
 * 的单例方法，在实现{@link SuspendManager.TimeCount}接口的{@link SuspendManager.TimeCount#startTime(String)}，
 * 调用  {@link SuspendManager#startTime()} 方法即可开始刷新计时。
 */
public class SdManagePresenterImpl implements SuspendManager.TimeCount, SdManagePresenter {
    SdManageModel model;
    SdManageView view;

    public SdManagePresenterImpl(SdManageModel model, SdManageView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadPlans(String deviceId, int channel) {
        // Called with no null check, so view must be non-null here.
        view.showLoading();
        model.getRecordPlan(deviceId, channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetRecordPlanResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            // The model reports an unknown device with a null error
                            view.showError(e != null ? e.getMessage() : null);
                        }
                    }

                    @Override
                    public void onNext(GetRecordPlanResponse getRecordPlanResponse) {
                        if (view != null) {
                            view.hideLoading();
                            // A null response clears the loading indicator but shows neither plans
                            // nor the empty state.
                            if (getRecordPlanResponse != null) {
                                // The reported count, not the list size, decides: zero or less
                                // goes to onGetEmpty.
                                if (getRecordPlanResponse.getRec_plans_count() > 0) {
                                    view.onGetRecordPlans(getRecordPlanResponse.getRec_plans());
                                } else {
                                    view.onGetEmpty();
                                }
                            }
                        }
                    }
                });
        // Runs right after subscribing, without waiting for a reply, so the timer starts when the
        // request is sent.
        startTime(deviceId);
    }

    /**
     * 修改录像的plan
     */
    @Override
    public void modifyPlan(String deviceId, RecordPlan plan, int channel) {
        Device device = model.getDevice(deviceId);
        // An unknown device returns quietly, with no loading indicator, no error and no timer
        // start.
        if (device == null) {
            return;
        }
        view.showLoading();
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setCh_no(channel);
        request.setRecordPlan(plan);
        // Unlike loadPlans, this call bypasses the model and uses the SDK directly with the
        // device's command info.
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), request)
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
                        // Any response counts as success; its content is not inspected.
                        if (view != null) {
                            view.hideLoading();
                            view.onModifyPlanSucc();
                        }
                    }
                });
        startTime(deviceId);
    }

    @Override
    public void startTime(String uid) {
        // getInstance gives a SuspendManager for each device id, and startTime on it starts that
        // device's timer.
        SuspendManager.getInstance(uid).startTime();
    }
}
