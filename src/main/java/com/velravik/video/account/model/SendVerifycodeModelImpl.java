/*
 * Starts registration for an account through the SDK account service, classifying the account as
 * email or phone first.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SendVerifycodeModelImpl implements ISendVerifyCodeModel{

    @Override
    public Observable<UserRegResult> sendVerifyCode(String account, String countryCode, String regionCode, String password) {
        UserType userAccountType;
        // Same rule as login: an '@' anywhere means EMAIL, otherwise PHONE; a null account throws
        // NullPointerException.
        if (account.contains("@")) {
            userAccountType = UserType.EMAIL;
        } else {
            userAccountType = UserType.PHONE;
        }

        AccountService mAccountService = AccountService.getService();
        Observable<UserRegResult> o = mAccountService
                .register(1, account, userAccountType, countryCode, regionCode);


        return o;

    }
}
