/*
 * Presenter contract for checking an account before a verify code is sent: its type and whether it
 * may be used. It also covers sending the code and finding the current country code.
 */
package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.base.mvp.IBasePresenter;

public interface IVerifyAccountPresenter extends IBasePresenter {

    void verifyAccountType(String account);

    void verifyAccountLegal(String account, int from, CountryCode countryCode, String password);

    void sendVerifycode(String account, UserType accountType, CountryCode countryCode, int sendVertifyType, String password);

    void getCurrentCountryCode();
}
