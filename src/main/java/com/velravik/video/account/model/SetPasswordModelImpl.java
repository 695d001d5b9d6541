package com.velravik.video.account.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SetPasswordModelImpl implements ISetPasswordModel{

    @Override
    public Observable<UserRegCheckResult> createAccount(String account, String verifyCode, String password, String countryCode) {
        AccountService mAccountService = AccountService.getService();
        // The SDK argument order differs from this method's own: country code comes before
        // password.
        return mAccountService.checkUserRegister(1, account, verifyCode,countryCode,password, "");
    }

    @Override
    public Observable<CheckForgetPasswordResult> forgotPwdResetAccount(String account, String verifyCode, String password, String regionCode) {
        // The code goes in the request's verificationCode (the account name stands for the email or
        // phone), the new password in its newPass.
        return Velravik.get().getAccountService().checkForgetPassword(1, account, null, null, verifyCode, password);
    }
}
