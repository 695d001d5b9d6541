/*
 * Logs in through the SDK account service after classifying the account as email or phone.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class LoginModelImpl implements ILoginModel{

    @Override
    public Observable<UserLoginResult> login(String account, String password) {
        UserType userAccountType;
        if (account.contains("@")) {
            userAccountType = UserType.EMAIL;
        } else {
            userAccountType = UserType.PHONE;
        }

        // Goes through AccountService.getService() rather than Velravik.get(), which the
        // forgot-password model uses.
        Observable<UserLoginResult> o = AccountService.getService()
                .login(1, account, password, userAccountType, "", "", null, LoginDetect.CLOSE, "");
        return  o;
    }
}
