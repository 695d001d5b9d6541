/*
 * Contract for starting registration of an email or phone account, returning the Observable for
 * the caller to subscribe to.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ISendVerifyCodeModel extends IBaseModel{
    Observable<UserRegResult> sendVerifyCode(String account, String countryCode, String regionCode, String password);
}
