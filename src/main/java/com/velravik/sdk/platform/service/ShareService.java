/*
 * Manages device sharing through the V4 sharing API and returns each result as an RxJava
 * Observable: listing the users a device is shared with, deleting a sharer, and sharing or
 * cancelling shares in bulk for an owner. All three methods follow the same path: build a
 * DeviceShareInterfaceV4 client through PlatformApiRetrofit, wrap the arguments in a V4 request
 * object, and return the Observable from an anonymous PlatformObservableWrapper subclass.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.DeviceShareInterfaceV4;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.share.DelDeviceSharerRequestV4;
import com.velravik.sdk.platform.share.DelDeviceSharerResponseV4;
import com.velravik.sdk.platform.share.DelDeviceSharerResultV4;
import com.velravik.sdk.platform.share.ListDeviceSharerRequestV4;
import com.velravik.sdk.platform.share.ListDeviceSharerResponseV4;
import com.velravik.sdk.platform.share.ListDeviceSharerResultV4;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.sdk.platform.share.UserDeviceShareResponseV4;
import com.velravik.sdk.platform.share.UserDeviceShareResultV4;

import java.util.List;

import rx.Observable;

public class ShareService extends ModuleService {
    private static ShareService mInstance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ShareService getInstance() {
        if(mInstance == null) {
            mInstance = new ShareService();
        }
        return mInstance;
    }

    private ShareService() {
    }

    public Observable<ListDeviceSharerResultV4> getDeviceSharedUserList(int user_id) {
        DeviceShareInterfaceV4 service = new PlatformApiRetrofit<>(DeviceShareInterfaceV4.class).getRxCallService();
        // The request carries only user_id, with no further filter.
        ListDeviceSharerRequestV4 request = new ListDeviceSharerRequestV4(user_id);
        return new PlatformObservableWrapper<ListDeviceSharerResponseV4, ListDeviceSharerResultV4>(service.getDeviceSharedUser(request), request, true) {
        }.get();
    }

    public Observable<DelDeviceSharerResultV4> delDeviceShared(int user_id, String visit_dev_id) {
        DeviceShareInterfaceV4 service = new PlatformApiRetrofit<>(DeviceShareInterfaceV4.class).getRxCallService();
        // user_id and visit_dev_id are put together into one DelDeviceSharerRequestV4; neither is
        // checked here.
        DelDeviceSharerRequestV4 request = new DelDeviceSharerRequestV4(user_id, visit_dev_id);
        return new PlatformObservableWrapper<DelDeviceSharerResponseV4, DelDeviceSharerResultV4>(service.delDeviceSharedUser(request), request, true) {
        }.get();
    }

    /**
     * share_detail is a list of UserDeviceShareRequestV4.Share entries, so one call can carry
     * several share or cancel items for the same owner; the list is passed to the request
     * constructor as given.
     */
    public Observable<UserDeviceShareResultV4> shareOrCancelDevices(int owner_user_id, List<UserDeviceShareRequestV4.Share>share_detail) {
        DeviceShareInterfaceV4 service = new PlatformApiRetrofit<>(DeviceShareInterfaceV4.class).getRxCallService();
        UserDeviceShareRequestV4 request = new UserDeviceShareRequestV4(owner_user_id, share_detail);
        return new PlatformObservableWrapper<UserDeviceShareResponseV4, UserDeviceShareResultV4>(service.ownerShareOrCancelDevice(request), request, true) {
        }.get();
    }
}
