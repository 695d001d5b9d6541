/*
 * View contract for the login screen. It hides an error area, shows or hides country details,
 * shows or hides a loading state, and takes the login and country results.
 */
package com.velravik.video.account.view;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.base.mvp.IBaseView;

public interface ILoginView extends IBaseView {

    void hideIllegalLayout();

    void hideCountry();

    void showCountryCode();

    void showCountryFlag();

    void showloading();

    void hideloading();

    /**
     * Receives "SUCCESS", a platform error description or "network error".
     */
    void notifyloginResult(String result);

    void noyifyCurrentCountryCode(CountryCode countryCode);
}
