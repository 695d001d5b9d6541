/*
 * Loads the zone list from the model and passes it to the view on the main thread. After
 * subscribing, it calls startTime on the SuspendManager instance for the device.
 */
package com.velravik.video.setting.time.devicezone.presenter;

import com.app.owon.widget.AppManager;
import com.velravik.video.device.lowpower.SuspendManager;
import com.velravik.video.setting.time.devicezone.DeviceTimeZoneView;
import com.velravik.video.setting.time.devicezone.model.DeviceTimeZoneModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class DeviceTimeZonePresenterImpl implements SuspendManager.TimeCount, DeviceTimeZonePresenter {

    DeviceTimeZoneModel model;
    DeviceTimeZoneView view;

    public DeviceTimeZonePresenterImpl(DeviceTimeZoneModel model, DeviceTimeZoneView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String deviceId) {
        // The list is fetched on Schedulers.io() and delivered on the main thread, so the view is
        // only touched from the UI thread. deviceId plays no part in the fetch.
        model.getTimeZones(AppManager.getInstance()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<String> strings) {
                        // When the view is null, the list is dropped without any error.
                        if (view != null) {
                            view.onGetTimeZones(strings);
                        }
                    }
                });

        // This runs as soon as the subscription is set up, because the fetch happens on another
        // thread. The list usually arrives afterwards.
        startTime(deviceId);
    }

    @Override
    public void startTime(String deviceId) {
        // Delegates to the SuspendManager instance returned for this device ID.
        SuspendManager.getInstance(deviceId).startTime();
    }
}
