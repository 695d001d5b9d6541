/*
 * Callbacks a presenter uses to update an account-entry view: the country code, illegal-account
 * notices, and the progress and result of sending a verification code.
 */
package com.velravik.video.account.view;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.video.base.mvp.IBaseView;

public interface IAccountView extends IBaseView {

    void showCountryFlag();

    void hideCountry();

    void showCountryCode();

    void noyifyCurrentCountryCode(CountryCode countrycode);

    /**
     * The type is nested in the presenter implementation, so this view interface depends on that
     * concrete class.
     */
    void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType illegalType);

    void hideIllegalLayout();

    void showSendVerifycodeProgressBar();

    void hideSendVerifycodeProgressBar();

    void sendVerifycodeResult(String account, int resultCode);
}
