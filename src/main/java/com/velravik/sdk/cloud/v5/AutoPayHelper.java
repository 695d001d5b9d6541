/*
 * Asks the cloud service whether the current account supports subscription payment and stores the
 * answer in the user cache. When it is supported, a client token is prefetched into that cache
 * through ClientTokenHelper.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.cloud.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AutoPayHelper {
    public static void checkAutoPay() {
        // The request runs on a new thread and the callbacks run on the Android main thread.
        // Errors are only logged and leave the cached auto-pay flag as it was.
        CloudService.getInstance().checkSupportAutoPay(1234)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AutoPaySupportResult>() {
                    @Override
                    public void call(AutoPaySupportResult autoPaySupportResult) {
                        LogUtil.e("AutoPayHelper", "the account support subscribe payment? " + autoPaySupportResult.support());
                        UserCache.getCache().setAutoPay(autoPaySupportResult.support());
                        if (autoPaySupportResult.support()) {
                            ClientTokenHelper.fetchClientToken(true, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.e("AutoPayHelper", "check the account support subscribe payment error : " + e.getMessage());
                    }
                });
    }
}
