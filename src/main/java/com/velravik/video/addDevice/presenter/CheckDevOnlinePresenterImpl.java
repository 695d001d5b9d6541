/*
 * Drives the wait for a newly configured device to come online, with a 100-second progress counter
 * and a status poll running side by side on separate Rx subscriptions. startProgress reports a
 * tick each second and, on reaching 100, stops the poll and reports failure.
 * startCheckOnlineStatus polls the model and, on an ONLINE result, reports success and stops
 * itself. Both subscriptions are held in fields so the stop methods can cancel them, and both use
 * the device id fixed at construction. Stopping the poll does not stop the progress counter, so a
 * caller that sees success must also call stopProgress.
 */
package com.velravik.video.addDevice.presenter;

import android.content.Context;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.video.addDevice.model.CheckDevStatusModelImpl;
import com.velravik.video.addDevice.model.ICheckDevStatusModel;
import com.velravik.video.addDevice.view.ICheckDevOnlineView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CheckDevOnlinePresenterImpl implements ICheckDevOnlinePresenter {
    private static final String TAG = "CheckDevOnlinePresenterImpl";
    private Context mContext;
    private ICheckDevOnlineView mView;
    private final String mDeviceId;
    private ICheckDevStatusModel mCheckStatusModel;

    private Subscription mProcessSubscrip;
    private Subscription mCheckSubscrip;
    public CheckDevOnlinePresenterImpl(Context context, ICheckDevOnlineView view, String deviceId) {
        mContext = context;
        mView = view;
        mDeviceId = deviceId;
        mCheckStatusModel = new CheckDevStatusModelImpl();
    }

    @Override
    public void startProgress() {
        // Emits 0..100 once per second; reaching 100 means the device did not come online in time
        mProcessSubscrip = Observable.range(0, 101).concatMap(new Func1<Integer, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Integer integer) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return Observable.just(integer);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Value 100 is the timeout; values 0 to 99 are passed to the view as
                        // progress.
                        if (integer == 100) {
                            stopCheckOnlineStatus();
                            if (mView != null) {
                                mView.onDevOnlineFailed(mDeviceId);
                            }
                        } else {
                            if (mView != null) {
                                mView.onDevOnlineProgress(integer);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        LogUtil.d(TAG, "stop progress");
                    }
                });
    }

    @Override
    public void stopProgress() {
        // Guarding on null and isUnsubscribed makes this a no-op before startProgress and on
        // repeated calls.
        if (mProcessSubscrip != null && !mProcessSubscrip.isUnsubscribed()) {
            mProcessSubscrip.unsubscribe();
        }
    }

    @Override
    public void startCheckOnlineStatus(String deviceId) {
        // The first poll fires after 2 s, then every 6 s (2, 8, 14 s ...). The model is always
        // asked about mDeviceId from the constructor, not the argument. flatMap lets a slow
        // request overlap the next tick.
        mCheckSubscrip = Observable.interval(2000, 6000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<DeviceAddedOnlineInfoV4>>() {
                    @Override
                    public Observable<DeviceAddedOnlineInfoV4> call(Long aLong) {
                        // A failed request becomes an empty observable, so one error skips that
                        // tick instead of ending the interval.
                        return mCheckStatusModel.checkDeviceState(mDeviceId)
                                .onErrorResumeNext(Observable.<DeviceAddedOnlineInfoV4>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineInfoV4>() {
                    @Override
                    public void call(DeviceAddedOnlineInfoV4 deviceAddedOnlineInfoV4) {
                        // Results that are not ONLINE are ignored, and polling continues until the
                        // progress timeout calls stopCheckOnlineStatus or a caller stops it.
                        if (deviceAddedOnlineInfoV4.getOnlineType() == OnlineType.ONLINE) {
                            if (mView != null) {
                                mView.onDevIsOnline(mDeviceId);
                            }
                            stopCheckOnlineStatus();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void stopCheckOnlineStatus() {
        // Like stopProgress, this is a no-op before startCheckOnlineStatus or after the poll has
        // already been cancelled, which lets both the timeout and the success path call it.
        if (mCheckSubscrip != null && !mCheckSubscrip.isUnsubscribed()) {
            mCheckSubscrip.unsubscribe();
        }
    }
}
