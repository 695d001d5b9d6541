/*
 * Contract for the step after a code is sent: completing a registration, or resetting a forgotten
 * password, with the received code and the new password; both return Observables.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ISetPasswordModel extends IBaseModel{

    Observable<UserRegCheckResult> createAccount(String account, String verifyCode, String password, String countryCode);
    Observable<CheckForgetPasswordResult> forgotPwdResetAccount(String account, String verifyCode, String password, String regionCode);
}
