/*
 * Contract for starting a forgot-password request; the caller subscribes to the returned
 * Observable to get the result.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;

import rx.Observable;

public interface IForgotModel {

    public Observable<ForgetPasswordResult> sendForgotPwdCode(String account, UserType type, String countryCode);
}
