/*
 * Loads the country-code list for the country picker and hands the whole result to the view.
 */
package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.view.ISelectCountryView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectCountryPresenterImpl implements ISelectCountryPresenter{

    private ObtainCountryModelImpl obtainCountryModel;
    private ISelectCountryView selectCountryView;

    public SelectCountryPresenterImpl(ISelectCountryView selectCountryView){
        this.selectCountryView = selectCountryView;
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    @Override
    public void getCountryCodeList() {
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // where the view can be updated; a failure is dropped without any call on the view.
        obtainCountryModel.obtainCountryCodelist().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CountryCodeResult>() {
            @Override
            public void call(CountryCodeResult countryCodeResult) {
                // With a null view the result is discarded.
                if(selectCountryView!=null){
                    selectCountryView.showCountryCodeList(countryCodeResult);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }
}
