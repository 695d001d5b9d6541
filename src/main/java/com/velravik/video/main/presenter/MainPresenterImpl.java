/*
 * Drives the main screen. It shows a loader, requests devices from the model, keeps only those
 * with product types and hands the result to the view on the Android main thread. If the request
 * fails, it falls back on the cached device list. Logout clears notifications, calls the model and
 * reports success to the view whatever the outcome. The view is held weakly, and every view call
 * goes through getView, which throws once the view is collected. Those throws are caught and
 * printed, so a vanished screen never stops the flow.
 */
package com.velravik.video.main.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.video.cache.DeviceCache;
import com.velravik.video.main.model.MainModel;
import com.velravik.video.main.view.MainView;
import com.velravik.video.notifycation.NotificationManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MainPresenterImpl implements MainPresenter {

    /**
     * A weak reference lets the view be collected while requests are still pending.
     */
    WeakReference<MainView> view;
    MainModel model;

    public MainPresenterImpl(MainView view, MainModel model) {
        this.view = new WeakReference<>(view);
        this.model = model;
    }

    /**
     * Returns the live view, or throws IllegalAccessException once it has been collected. Callers
     * catch it and skip the rest of that view update.
     */
    private MainView getView() throws IllegalAccessException {
        if (view.get() == null) {
            throw new IllegalAccessException("main view is recycled");
        }
        return view.get();
    }

    @Override
    public void loadDevicesRemote() {
        // Only the reference objects are checked here; a collected view is not an error at this
        // point.
        if (model == null || view == null) {
            throw new NullPointerException("main model or view is null");
        }
        try {
            // If the view is already gone, the exception is printed and the request still goes
            // ahead.
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        model.getDevices()
                .flatMap(new Func1<List<Device>, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> call(List<Device> list) {
                        // Example: of three devices where one has null product types and one has
                        // an empty list, only the third reaches the view.
                        List<Device> deviceList = new ArrayList<>();
                        for (Device device : list) {
                            if (device.getProductTypes() != null && !device.getProductTypes().isEmpty()) {
                                deviceList.add(device);
                            }
                        }
                        return Observable.just(deviceList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Device>>() {
                    @Override
                    public void call(List<Device> list) {

                        try {
                            getView().hideLoading();
                            // An empty filtered list shows the empty page instead of the list,
                            // even when the server returned devices.
                            if (list == null || list.isEmpty()) {
                                getView().showEmptyPage();
                            } else {
                                getView().showDeviceListPage(list);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        try {
                            LogUtil.e(getClass().getSimpleName(), e.getMessage());
                            // On failure, the previously cached devices decide the screen. With
                            // none cached, the error page is shown. Otherwise the current list
                            // stays, and only a PlatformApiError adds its description; other
                            // errors are just logged.
                            List<Device> oldList = DeviceCache.getInstance().getAllDevices();
                            getView().hideLoading();
                            if (oldList == null || oldList.isEmpty()) {
                                getView().showErrorPage();
                            } else {
                                if (e instanceof PlatformApiError) {
                                    getView().showError(((PlatformApiError) e).getErrorDescription());
                                }
                            }
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void logout() {
        if (model == null || view == null) {
            throw new NullPointerException("main model or view is null");
        }
        try {
            getView().showLoading();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Notifications are cancelled before the request, so they are gone even if logout fails.
        NotificationManager.getInstance().cancelAllNotifications();
        model.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLogoutResult>() {
                    @Override
                    public void call(UserLogoutResult userLogoutResult) {
                        try {
                            getView().hideLoading();
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().notifyLogoutState("SUCCESS");
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // the local logout is reported as successful even when the request fails
                        try {
                            getView().hideLoading();
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().notifyLogoutState("SUCCESS");
                            }
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }


}
