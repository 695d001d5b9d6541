/*
 * Sends restart, SD format and reset commands to a device through the device SDK and reports each
 * outcome to InitDeviceView. Each command method first looks the device up by id in the SDK device
 * cache. It then builds a request carrying the channel number and shows loading. It subscribes
 * with callbacks that, on the main thread, hide loading and report either success or the error
 * message. Finally it starts the SuspendManager timer for that device id. If the cache has no
 * device for the id, the method returns at once without touching the view or the timer.
 */
package com.velravik.video.setting.init.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.lowpower.SuspendManager;
import com.velravik.video.setting.init.InitDeviceView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscriber;

public class InitDevicePresenterImpl implements SuspendManager.TimeCount, InitDevicePresenter {
    /**
     * Target of all progress and result callbacks from the three command methods.
     */
    InitDeviceView view;

    public InitDevicePresenterImpl(InitDeviceView view) {
        this.view = view;
    }

    @Override
    public void restartDevice(String did, int ch_no) {

        Device device = getDevice(did);
        // An unknown id ends the call silently: there is no loading indicator, no command and no
        // timer start.
        if (device == null) {
            return;
        }
        DeviceRebootRequest request = new DeviceRebootRequest();
        // The channel number goes into the request unchanged; no range check happens here.
        request.setCh_no(ch_no);
        // Loading is shown before the request so that the hideLoading in either callback closes
        // it.
        view.showLoading();
        Velravik.get().getDeviceSdk().command().deviceReboot(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                               @Override
                               public void call(BaseCmdResponse baseCmdResponse) {
                                   if (view != null) {
                                       view.hideLoading();
                                       view.onRestartSucc();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (view != null) {
                                    view.hideLoading();
                                    view.showError(throwable.getMessage());
                                }
                            }
                        });
        // Runs right after subscribing, without waiting for the command's result, and also runs
        // when the command fails.
        startTime(did);

    }

    /**
     * Uses the SDK platform DeviceCache, not the com.velravik.video.cache.DeviceCache that
     * SettingModelImpl reads.
     */
    private Device getDevice(String did) {
        return DeviceCache.getInstance()
                .getDevice(did);
    }

    @Override
    public void formatSd(String did, int ch_no) {


        Device device = getDevice(did);
        if (device == null) {
            return;
        }
        SdFormatRequest request = new SdFormatRequest();
        request.setCh_no(ch_no);
        view.showLoading();
        Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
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
                            view.onFormatSDSucc();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // As in restartDevice, the timer starts whatever the outcome of the format command.
        startTime(did);
    }

    @Override
    public void reset(String did, int ch_no) {

        Device device = getDevice(did);
        if (device == null) {
            return;
        }
        DeviceResetRequest request = new DeviceResetRequest();
        request.setCh_no(ch_no);

        view.showLoading();
        Velravik.get().getDeviceSdk().command().deviceReset(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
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
                            view.onResetSucc();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        startTime(did);

    }

    /**
     * Implements SuspendManager.TimeCount; the SuspendManager instance is looked up by the device
     * id that each command method passes in.
     */
    @Override
    public void startTime(String uid) {
        SuspendManager.getInstance(uid).startTime();
    }
}
