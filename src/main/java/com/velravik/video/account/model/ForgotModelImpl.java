/*
 * Starts a forgot-password request through the SDK account service and returns its Observable for
 * the presenter to subscribe to.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;

import rx.Observable;

public class ForgotModelImpl implements IForgotModel{

    @Override
    public Observable<ForgetPasswordResult> sendForgotPwdCode(String account, UserType type,
                                                       String countryCode) {
        // The leading 1 matches the first argument of every service call in this package.
        return Velravik.get().getAccountService().forgetPassword(1, account,  countryCode);
    }
}
