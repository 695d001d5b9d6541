/*
 * Checks whether a device id can be added to the account and performs the add, reporting each
 * outcome to an AddDeviceView. Both public methods take an observable from the AddDeviceModel
 * created in the constructor and switch delivery to the Android main thread. They then turn
 * success or failure into view callbacks. A status result goes through handleStatus, which picks
 * exactly one view callback from the existence, ownership and online fields. Errors report the
 * platform's error description when the throwable is a PlatformApiError, and the throwable's
 * message otherwise; every view call is skipped while the view is null.
 */
package com.velravik.video.addDevice.presenter;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.constant.deviceinfo.ExistedState;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.addDevice.model.AddDeviceModel;
import com.velravik.video.addDevice.model.AddDeviceModelImpl;
import com.velravik.video.addDevice.view.AddDeviceView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class AddDevicePresenterImpl implements IAddDevicePresenter {
    private AddDeviceView mView;
    private AddDeviceModel mModel;
    public AddDevicePresenterImpl(AddDeviceView view) {
        mView = view;
        mModel = new AddDeviceModelImpl();
    }

    @Override
    public void checkDevStatus(String deviceId) {
        // The subscription is not kept, so nothing in this class can cancel the request. observeOn
        // makes both callbacks run on the main thread, where the view can be touched.
        mModel.checkDeviceState(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
            @Override
            public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfo) {
                handleStatus(deviceAddedOnlineInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A PlatformApiError produces a view callback with its description; any other
                // throwable produces a view callback with its message.
                if (throwable instanceof PlatformApiError) {
                    if (mView != null) {
                        mView.onDeviceStatusCheckFailed(((PlatformApiError) throwable).getErrorDescription());
                    }
                } else if (mView != null) {
                    mView.onDeviceStatusCheckFailed(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void addDevice(String deviceId, String pwd) {
        // Any emitted AddDeviceResult counts as success whatever its content. The empty completion
        // action adds nothing beyond the success and error handling.
        mModel.addDevice(deviceId, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddDeviceResult>() {
                    @Override
                    public void call(AddDeviceResult addDeviceResult) {
                        if (mView != null) {
                            mView.onAddDevSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same error mapping as the status check: a PlatformApiError yields its
                        // description, and any other throwable yields its message.
                        if (throwable instanceof PlatformApiError) {
                            if (mView != null) {
                                mView.onAddDevFailed(((PlatformApiError) throwable).getErrorDescription());
                            }
                        } else if (mView != null) {
                            mView.onAddDevFailed(throwable.getMessage());
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    /**
     * Checks run in a fixed order: existence, then who added the device, then online state. So a
     * device already added by someone is reported as added even when it is offline. Example: an
     * existing device added by neither another user nor this one, whose online type is OTHER, ends
     * in onDeviceOffline. Only online types other than OFFLINE and OTHER reach onDeviceCanAdd.
     */
    private void handleStatus(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfo) {
        if (deviceAddedOnlineInfo.getExistedState() == ExistedState.ID_NOT_EXISTED) {
            if (mView != null) {
                mView.onDeviceIdIllegal("device not exist");
            }
        } else {
            AddedState addedState = deviceAddedOnlineInfo.getAddedState();
            if (addedState == AddedState.OTHER_ADDED) {
                //其他用户添加了该设备
                if (mView != null) {
                    mView.onDeviceAddedByOther(deviceAddedOnlineInfo.getDeviceId(),
                            deviceAddedOnlineInfo.getOwnerName());
                }
            } else if (addedState == AddedState.SELF_ADDED) {
                //当前用户已经添加该设备
                if (mView != null) {
                    mView.onDeviceAddedByMyself();
                }
            } else {
                OnlineType onlineType = deviceAddedOnlineInfo.getOnlineType();
                if (onlineType == OnlineType.OFFLINE || onlineType == OnlineType.OTHER) {
                    if (mView != null) {
                        mView.onDeviceOffline(deviceAddedOnlineInfo.getDeviceId());
                    }
                } else {
                    if (mView != null) {
                        mView.onDeviceCanAdd(deviceAddedOnlineInfo.getDeviceId());
                    }
                }
            }
        }
    }

}
