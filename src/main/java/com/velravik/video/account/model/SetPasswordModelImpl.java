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
        Observable<UserRegCheckResult> o = mAccountService.checkUserRegister(1, account, verifyCode,countryCode,password, "");
        return o;
    }

    @Override
    public Observable<CheckForgetPasswordResult> forgotPwdResetAccount(String account, String verifyCode, String password, String regionCode) {
        // regionCode goes last here, and the set-password presenter passes the country's phone
        // code into it.
        Observable<CheckForgetPasswordResult> o = Velravik.get().getAccountService().checkForgetPassword(1, account,  verifyCode,password,regionCode);
        return o;
    }
}
