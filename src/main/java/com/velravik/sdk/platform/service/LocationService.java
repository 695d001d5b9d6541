/*
 * Serves country-code and address lookups from the platform through a lazily created singleton.
 * Each method builds its own Retrofit proxy for the matching API interface and packs its arguments
 * into a request. It then wraps the response Observable in a PlatformObservableWrapper that yields
 * the result type. The two methods share no state, so they can be called in any order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.GetCountryCodeInterface;
import com.velravik.sdk.platform.api.LocationServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.video.sdk.platform.constant.AddressType;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.countrycode.CountryCodeRequest;
import com.velravik.sdk.platform.request.location.GetLocationRequest;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;
import com.velravik.sdk.platform.response.location.GetLocationResponse;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.location.GetLocationResult;

import java.util.List;

import rx.Observable;

/**
 * 用来获取地址信息服务
 */

public class LocationService extends ModuleService {

    // 采用单例模式构造对象
    private volatile static LocationService mLocationService = null;

    /**
     * Private, so instances come only from getService.
     */
    private LocationService() {

    }

    /**
     * Double-checked locking on a volatile field. The inner null check keeps two racing threads
     * from each creating an instance.
     */
    public static LocationService getService() {
        if (mLocationService == null) {
            synchronized (LocationService.class) {
                if (mLocationService == null) {
                    mLocationService = new LocationService();
                }
            }
        }
        return mLocationService;
    }

    /**
     * 获取国家码
     * @param updateTime
     * @param language
     * @return
     */
    public Observable<CountryCodeResult> getCountryCodes(int updateTime, Language language) {
        // A new proxy for GetCountryCodeInterface is built on each call; nothing caches it.
        GetCountryCodeInterface rxCallService = new PlatformApiRetrofit<GetCountryCodeInterface>(GetCountryCodeInterface.class).getRxCallService();

        CountryCodeRequest request = new CountryCodeRequest(updateTime, language);

        Observable<CountryCodeResponse> observable = rxCallService.getCountryCode(request);

        // The anonymous subclass keeps the response and result type arguments visible at runtime,
        // and get() returns the Observable of CountryCodeResult.
        return new PlatformObservableWrapper<CountryCodeResponse, CountryCodeResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取地址信息
     * @param addressID
     * @param addressType
     * @param addressGeo
     * @return
     */
    public Observable<GetLocationResult> getLocation(int addressID, AddressType addressType, List<LocationBaseInfo> addressGeo) {
        // This method uses a separate API interface, LocationServiceInterface, which is also
        // rebuilt on each call.
        LocationServiceInterface rxCallService = new PlatformApiRetrofit<LocationServiceInterface>(LocationServiceInterface.class).getRxCallService();

        // The address id, its type and the list of geo entries are handed to the request as
        // received.
        GetLocationRequest request = new GetLocationRequest(addressID, addressType, addressGeo);

        Observable<GetLocationResponse> observable = rxCallService.getLocation(request);

        return new PlatformObservableWrapper<GetLocationResponse, GetLocationResult>(observable, request, true) {
        }.get();
    }
}
