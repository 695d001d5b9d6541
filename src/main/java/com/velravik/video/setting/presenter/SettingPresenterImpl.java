/*
 * Presenter for a device settings screen that fills in device details, deletes the device, reports
 * firmware versions and polls firmware state. loadInfos runs two independent requests from the
 * model, one for the device and one for its base info, and each updates its own part of the view
 * on the main thread. deleteDevice picks one of three server calls from whether the device is the
 * user's own and whether it is a sub-device. startUpdateCheck keeps its polling subscription in a
 * field so cancelUpdateCheck can stop it later. The loading, deleting and checking actions each
 * end by calling startTime for the device.
 */
package com.velravik.video.setting.presenter;

import android.util.Log;

import com.app.owon.widget.AppManager;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.FirmwaveHelper;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.device.lowpower.SuspendManager;
import com.velravik.video.setting.model.SettingModel;
import com.velravik.video.setting.view.SettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingPresenterImpl implements SettingPresenter, SuspendManager.TimeCount {

    SettingView view;

    SettingModel model;

    /**
     * Holds the polling subscription from startUpdateCheck; only the latest one is kept, and
     * cancelUpdateCheck unsubscribes it.
     */
    Subscription checkObservable;

    public SettingPresenterImpl(SettingModel model, SettingView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadInfos(final String deviceId) {
        // The two requests run independently and may finish in either order, so each callback only
        // sets the view fields it owns.
        model.getDevice(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Device>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Device device) {
                        if (view != null) {
                            view.onGetDeviceId(deviceId, device.getAlias());
                            view.onGetOwner(DeviceHelper.getDeviceOwnerAlias(device));
                            // The product type shown is the first entry of the device's
                            // product-type list, converted with toString.
                            view.onGetProductType(device.getProductTypes().get(0).toString());
                        }
                    }
                });

        model.getDeviceBaseInfo(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceBaseInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeviceBaseInfo deviceBaseInfo) {
                        if (view != null) {
                            view.onGetProducer(deviceBaseInfo.getFactoryName());
                        }
                    }
                });

        // startTime is called as soon as both requests are subscribed, without waiting for their
        // results.
        startTime(deviceId);
    }

    @Override
    public void deleteDevice(final String deviceId, String userToken) {
        // Loading is shown before a branch is chosen, and each branch's success and error
        // callbacks end it with onLoadFinish.
        view.onLoading();
        // First branch: the device belongs to the user and is not a sub-device, so it is removed
        // through the device info service's delDevice.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && !DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            Log.e("DELETEDEVICE", "delete my device");
            DeviceInfoService.getDeviceInfoService().delDevice(1, deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserDeviceDelResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onLoadFinish();
                            view.onDeviceDeletedFail();
                        }

                        @Override
                        public void onNext(UserDeviceDelResult userDeviceDelResult) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    });
        } else if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            // Second branch: an owned sub-device is removed through its hub, so the hub device is
            // looked up from the sub-device's getHubDeviceId and installed into a HubFunc before
            // deleteSubDevice is called.
            Log.e("DELETEDEVICE", "delete my sub device");
            HubFunc hubFunc = new HubFunc();
            try {
                // If install throws NotSupportFuncException, the stack trace is printed and
                // deleteSubDevice is still called.
                hubFunc.install(DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId()));
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
            }
            hubFunc.deleteSubDevice(1, deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeleteSubDeviceResult>() {
                        @Override
                        public void call(DeleteSubDeviceResult result) {
                            Log.e("DELETEDEVICE", "delete sub device deleteSubDeviceResult" + result.toString());
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("DELETEDEVICE", "delete sub device throwable" + throwable.toString());
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeletedFail();
                            }
                        }
                    });
        } else if (!DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            // Third branch: any device not owned by the user is removed with delSharedDevice.
            Log.e("DELETEDEVICE", "delete share device");
            DeviceInfoService.getDeviceInfoService().delSharedDevice(1, deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserDeviceShareDelResult>() {
                        @Override
                        public void call(UserDeviceShareDelResult userDeviceShareDelResult) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onLoadFinish();
                            view.onDeviceDeletedFail();
                        }
                    });
        }
        // startTime runs whichever branch was taken, right after the request is started.
        startTime(deviceId);

    }

    @Override
    public void loadFirmwaveVersion(String deviceId) {
        model.getDeviceFirmwaveVersion(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DevFirmwaveInfo>>() {
                    @Override
                    public void call(List<DevFirmwaveInfo> infos) {
                        Log.e("firmwave", "devFirmwaveInfos");
                        // A null or empty list leaves the view untouched; otherwise only the first
                        // entry is used, reporting its device id, current ROM version and whether
                        // an upgrade is needed.
                        if (infos != null && infos.size() > 0) {
                            DevFirmwaveInfo info = infos.get(0);
                            info.getNewestFirmwaveInfo().getRomVersion();
                            info.getNewestFirmwaveInfo().getRomChangeLog();
                            view.onGetDeviceFirmwaveVersion(info.getDeviceId(), info.getCurrentFirmwaveInfo().getRomVersion(),
                                    info.isNeedUpgrade());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, so the view keeps whatever version it showed
                        // before.
                        Log.e("firmwave", "devFirmwaveInfos error = " + throwable.getMessage());

                    }
                });
        startTime(deviceId);
    }

    @Override
    public void startUpdateCheck(final String deviceId) {
        // FirmwaveChecker takes a list of ids, so the single device is wrapped in a one-element
        // list that is built once and reused by every poll.
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        // poll the firmware state of the device every 6 seconds
        checkObservable = Observable.interval(6 * 1000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<List<DevFirmwaveInfo>>>() {
                    // Each tick calls checkFirmwave with the current user's account name and the
                    // upgrade type for this device. With 6 * 1000 ms, the first check starts 6
                    // seconds after subscribing and then repeats every 6 seconds, and flatMap
                    // merges the results of all checks.
                    @Override
                    public Observable<List<DevFirmwaveInfo>> call(Long aLong) {
                        return FirmwaveChecker.checkFirmwave(AppManager.getInstance(),
                                UserCache.getCache().getUser().getAccountName(), deviceIds,
                                UpgradeTypeUtil.getUpgradeType(deviceId));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DevFirmwaveInfo>>() {
                    // After each completed check, the view receives two entries for this device
                    // read from FirmwaveHelper, with type codes 1 and 0 in that order.
                    @Override
                    public void call(List<DevFirmwaveInfo> devFirmwaveInfos) {
                        view.onFirmwaveInfo(FirmwaveHelper.getDevFirmwaveInfoByType(AppManager.getInstance(), UserCache.getCache().getUser().getAccountName(), deviceId, 1),
                                FirmwaveHelper.getDevFirmwaveInfoByType(AppManager.getInstance(), UserCache.getCache().getUser().getAccountName(), deviceId, 0));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // startTime is called once, when polling starts, not on each tick.
        startTime(deviceId);
    }

    @Override
    public void cancelUpdateCheck() {
        // The guard lets cancelUpdateCheck be called before startUpdateCheck, or more than once,
        // without effect.
        if (checkObservable != null && !checkObservable.isUnsubscribed()) {
            checkObservable.unsubscribe();
        }
    }

    @Override
    public void startTime(String deviceId) {
        // Shared by the load, delete, firmware and polling actions to call startTime on this
        // device's SuspendManager; cancelUpdateCheck does not call it.
        SuspendManager.getInstance(deviceId).startTime();
    }
}
