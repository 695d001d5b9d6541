/*
 * Presenter contract for the verify-code screen: counting down before a resend and checking the
 * code the user typed.
 */
package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.video.base.mvp.IBasePresenter;

public interface IInputVerifycodePresenter extends IBasePresenter {

    void countDownResend();

    void checkVerifyCode(String account, String regionCode, VerifyType verifyType, String verifyCode);
}
