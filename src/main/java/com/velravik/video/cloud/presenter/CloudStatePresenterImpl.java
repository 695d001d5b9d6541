/*
 * One platform lookup per device is chained into a single list, so the view gets at most one
 * onShowCloudState call per load. All lookups run on the io scheduler and every view call arrives
 * on the Android main thread.
 */
package com.velravik.video.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.cloud.view.CloudStateView;
import com.velravik.video.device.constant.AchieveType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the cloud plan state of each device from the platform and gives the view the list, then
 * tells it the load is complete; any failure ends the load with onLoadCloudStateFailed.
 */
public class CloudStatePresenterImpl implements CloudStatePresenter {
    private final CloudStateView view;

    public CloudStatePresenterImpl(CloudStateView view) {
        this.view = view;
    }

    @Override
    public void loadCloudState(List<Device> deviceList) {
        // A null device list is treated as empty; toList then still emits an empty list, so the
        // view gets onShowCloudState with no items followed by onShowCloudStateComplete.
        Observable.from(deviceList == null ? new ArrayList<Device>() : deviceList)
                .concatMap(new Func1<Device, Observable<DeviceCloudInfo>>() {
                    @Override
                    public Observable<DeviceCloudInfo> call(Device device) {
                        return CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DeviceCloudInfo>>() {
                    // Runs after onNext on success; it is never called when onError was.
                    @Override
                    public void onCompleted() {
                        view.onShowCloudStateComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null when the Throwable carries none.
                        view.onLoadCloudStateFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(List<DeviceCloudInfo> cloudInfoList) {
                        view.onShowCloudState(cloudInfoList);
                    }
                });
    }
}
