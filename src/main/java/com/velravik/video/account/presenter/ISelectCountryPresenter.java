/*
 * Presenter contract for the country picker, which loads the country code list.
 */
package com.velravik.video.account.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ISelectCountryPresenter extends IBasePresenter {

    void getCountryCodeList();
}
