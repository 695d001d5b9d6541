/*
 * Contract for two country-code list lookups, each an Observable of CountryCodeResult that the
 * caller subscribes to.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface IObtainCountryModel extends IBaseModel{

    public Observable<CountryCodeResult> obtainCurrentCountry();
    public Observable<CountryCodeResult> obtainCountryCodelist();
}
