/*
 * Fetches the country-code list from the SDK location service, either in English or in the device
 * language.
 */
package com.velravik.video.account.model;

import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;

import java.util.Locale;

import rx.Observable;

public class ObtainCountryModelImpl implements IObtainCountryModel{

    @Override
    public Observable<CountryCodeResult> obtainCurrentCountry() {
        // Always asks for the English list, whatever the device language.
        return Velravik.get().getLocaitonService().getCountryCodes(1, Language.ENGLISH);
    }

    @Override
    public Observable<CountryCodeResult> obtainCountryCodelist() {
        Log.e("LANGUAGE",Locale.getDefault().getLanguage());
        // Only a default locale whose language is "zh", such as zh_CN or zh_TW, gets the Chinese
        // list; every other language gets English.
        if(Locale.getDefault().getLanguage().equals("zh")){
            return Velravik.get().getLocaitonService().getCountryCodes(1, Language.CHINESE);
        }else{
            return Velravik.get().getLocaitonService().getCountryCodes(1, Language.ENGLISH);
        }
    }
}
