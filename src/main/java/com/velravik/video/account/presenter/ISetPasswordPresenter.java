/*
 * Presenter contract for creating an account from the verify code, password and country.
 */
package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.base.mvp.IBasePresenter;

public interface ISetPasswordPresenter extends IBasePresenter {

    void createAccount(String account, String verifyCode, String password, CountryCode countryCode, int from);
}
