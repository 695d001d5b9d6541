/*
 * Finishes the account flow once a code is in hand: the from value chooses between resetting a
 * forgotten password and completing a new registration through SetPasswordModelImpl. Both outcomes
 * come back on the main thread as a single text for the view, "SUCCESS" or the error.
 */
package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ISetPasswordModel;
import com.velravik.video.account.model.SetPasswordModelImpl;
import com.velravik.video.account.view.ISetPasswordView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SetPasswordPresenterImpl implements ISetPasswordPresenter{
    private ISetPasswordModel setPasswordModel;
    private ISetPasswordView setPasswordView;
    /**
     * Passed as from by the forgot-password flow; any other from value, such as 0, completes a
     * registration instead.
     */
    public static final int USER_FIND_PWD_VERIFY = 999;

    public SetPasswordPresenterImpl(ISetPasswordView setPasswordView) {
        this.setPasswordView = setPasswordView;
        setPasswordModel = new SetPasswordModelImpl();
    }


    @Override
    public void createAccount(String account, String verifyCode, String password,CountryCode countryCode,int from) {
        if(from==USER_FIND_PWD_VERIFY){
            // Both branches report "SUCCESS" or the error text through the same view
            // callback.
            setPasswordModel.forgotPwdResetAccount(account,verifyCode,password,countryCode.getPhoneCode())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CheckForgetPasswordResult>() {
                    @Override
                    public void call(CheckForgetPasswordResult checkForgetPasswordResult) {
                        if (setPasswordView != null) {
                            setPasswordView.notifyCreateAccountResult("SUCCESS");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors that are not PlatformApiError report the throwable's text.
                        if (throwable instanceof PlatformApiError && setPasswordView != null) {
                            PlatformApiError apiError = (PlatformApiError) throwable;
                            setPasswordView.notifyCreateAccountResult(apiError.getErrorDescription());

                        } else if (setPasswordView != null) {
                            // toString gives the class name plus any message, e.g.
                            // "java.net.SocketTimeoutException: timeout".
                            setPasswordView.notifyCreateAccountResult(throwable.toString());
                        }
                    }
                });
        }else{
            // Registration completes with the account, the received code, the new password and the
            // phone code.
            setPasswordModel.createAccount(account,verifyCode,password,countryCode.getPhoneCode())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserRegCheckResult>() {
                @Override
                public void call(UserRegCheckResult userRegCheckResult) {
                    if (setPasswordView != null) {
                        setPasswordView.notifyCreateAccountResult("SUCCESS");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Same outcome as the reset branch: the API description for a
                    // PlatformApiError, toString otherwise, and nothing when the view is null.
                    if (throwable  instanceof PlatformApiError) {
                        if (setPasswordView != null) {
                            PlatformApiError apiError = (PlatformApiError) throwable;
                            setPasswordView.notifyCreateAccountResult(apiError.getErrorDescription());

                        }
                    } else if (setPasswordView != null) {
                        setPasswordView.notifyCreateAccountResult(throwable.toString());
                    }
                }
            });
        }


    }
}
