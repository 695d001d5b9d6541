/*
 * Validates a would-be sharer and shares a device with them, reporting each outcome to the screen
 * on the main thread. checkUser first rejects the signed-in account and anyone already in the
 * given sharer list. Only then does it ask the account service whether the name exists.
 * shareDevice sends a single share entry and reports each result entry the service returns. The
 * view is held weakly and fetched again before each callback, so results that arrive after the
 * screen is collected are dropped.
 */
package com.velravik.video.share.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.user.GetUserInfoResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequestV4;
import com.velravik.sdk.platform.share.UserDeviceShareResultV4;
import com.velravik.video.share.view.AddSharerViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscriber;

/**
 * 添加共享者页面的逻辑处理实现
 */

public class AddSharerPresenterImpl implements AddSharePresenter {
    /**
     * Does not keep the view reachable; get() returns null once the view has been garbage
     * collected.
     */
    private WeakReference<AddSharerViewInterface> addSharerViewInterfaceWeakReference;

    public AddSharerPresenterImpl(AddSharerViewInterface asvi) {
        this.addSharerViewInterfaceWeakReference = new WeakReference<>(asvi);
    }

    /**
     * 检查用户
     */
    @Override
    public void checkUser(final String newSharer, List<String> sharerList) {
        // The names are compared with equals, so the match is exact and case-sensitive. This check
        // runs before the list check, so your own name always reports as yourself.
        if (UserCache.getCache().getUser().getAccountName().equals(newSharer)) {
            if (addSharerViewInterfaceWeakReference.get() != null) {
                addSharerViewInterfaceWeakReference.get().onShowUserIsYourself(newSharer);
            }
            return;
        }
        // A null list skips this check and goes straight to the server lookup.
        if (sharerList != null && sharerList.contains(newSharer)) {
            if (addSharerViewInterfaceWeakReference.get() != null) {
                addSharerViewInterfaceWeakReference.get().onUserIsYourSharer(newSharer);
            }
            return;
        }

        Velravik.get().getAccountService()
                .getUserInfo(61, newSharer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUserInfoResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any lookup failure, not only a missing account, is reported as the user
                        // not existing.
                        if (addSharerViewInterfaceWeakReference.get() != null) {
                            addSharerViewInterfaceWeakReference.get().onShowUserNotExisted(newSharer);
                        }
                    }

                    @Override
                    public void onNext(GetUserInfoResult o) {
                        if (addSharerViewInterfaceWeakReference.get() != null) {
                            // Any delivered result counts as the user existing; its fields are not
                            // read.
                            addSharerViewInterfaceWeakReference.get().onUserIsNewSharer(newSharer);
                        }
                    }
                });
    }

    /**
     * 分享设备
     */
    @Override
    public void shareDevice(String device_id, final String user_name) {
        List<UserDeviceShareRequestV4.Share> shares = new ArrayList<>();
        UserDeviceShareRequestV4.Share share = new UserDeviceShareRequestV4.Share();
        share.user_name = user_name;
        share.device_id = device_id;
        share.action = 1;
        shares.add(share);

        ShareService.getInstance().shareOrCancelDevices(51, shares).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserDeviceShareResultV4>() {
            @Override
            public void call(UserDeviceShareResultV4 userDeviceShareResultV4) {
                // Each returned entry triggers its own callback. An empty result list therefore
                // calls nothing, and several entries produce several callbacks.
                for (UserDeviceShareResultV4.UserDeviceShareResponseEntity res : userDeviceShareResultV4.getShareDevicesResult()) {
                    boolean isSuccessful = res.isSuccessful;
                    AddSharerViewInterface view = addSharerViewInterfaceWeakReference.get();
                    if (view != null && isSuccessful) {
                        // Success reports the requested user name, while failure reports the
                        // server's description for that entry.
                        view.onShareDevSuccess(user_name);
                    } else if (view != null) {
                        view.onShareDevFailed(res.description);
                    }
                }
            }
        }, new Action1<Throwable>() {
            // This second Action1 receives errors from the share request. Without it, RxJava 1
            // raises OnErrorNotImplementedException.
            @Override
            public void call(Throwable throwable) {
                //UI操作
                if (addSharerViewInterfaceWeakReference.get() != null) {
                    addSharerViewInterfaceWeakReference.get().onShareDevFailed(throwable.getMessage());
                }
            }
        });
    }
}
