/*
 * Wraps the four home-area calls of the platform API (list, set, create, remove) as RxJava
 * Observables, reached through a lazily created shared instance from getService. Each method
 * builds a Retrofit proxy for HomeAreaServiceInterface and packs its arguments into the matching
 * request object. It then returns the Observable an anonymous PlatformObservableWrapper produces
 * from the proxy's call and that request. familyId and area ids are Strings here, although
 * FamilyService passes familyId as an int.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.HomeAreaServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.home.CreateHomeAreaRequest;
import com.velravik.sdk.platform.request.home.ListHomeAreaRequest;
import com.velravik.sdk.platform.request.home.RemoveHomeAreaRequest;
import com.velravik.sdk.platform.request.home.SetHomeAreaRequest;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;
import com.velravik.sdk.platform.result.homearea.CreateHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.ListHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.RemoveHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.SetHomeAreaResult;

import rx.Observable;

public class HomeAreaService extends ModuleService {
    private static final String TAG = "HomeTestService";

    /**
     * volatile makes the write in getService visible to other threads, so the unlocked first null
     * check cannot see the reference before the object is fully constructed.
     */
    private static volatile HomeAreaService familyAreaService = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from each creating
     * one.
     */
    public static HomeAreaService getService() {
        if (familyAreaService == null) {
            synchronized (HomeAreaService.class) {
                if (familyAreaService == null) {
                    familyAreaService = new HomeAreaService();
                }
            }
        }
        return familyAreaService;
    }

    public Observable<ListHomeAreaResult> listHomeAreaV4(int userId, String familyId) {
        // A new proxy is built on each call, so the shared instance keeps no Retrofit state
        // between methods.
        HomeAreaServiceInterface service = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        ListHomeAreaRequest listHomeAreaRequest = new ListHomeAreaRequest(userId, familyId);
        // The empty braces create an anonymous subclass, keeping ListHomeAreaResponse and
        // ListHomeAreaResult available as type arguments of its superclass at runtime.
        return new PlatformObservableWrapper<ListHomeAreaResponse, ListHomeAreaResult>(service.listHomeAreaV4(listHomeAreaRequest),
                listHomeAreaRequest, true) {
        }.get();
    }

    public Observable<SetHomeAreaResult> setHomeAreaV4(int userId, String familyId, String familyAreaId, String name) {
        HomeAreaServiceInterface service = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        SetHomeAreaRequest setHomeAreaRequest = new SetHomeAreaRequest(userId, familyId, familyAreaId, name);
        return new PlatformObservableWrapper<SetHomeAreaResponse, SetHomeAreaResult>(service.setHomeAreaV4(setHomeAreaRequest),
                setHomeAreaRequest, true) {
        }.get();

    }

    /**
     * Unlike set and remove, no familyAreaId is passed; the request carries only userId, familyId
     * and areaName.
     */
    public Observable<CreateHomeAreaResult> createHomeAreaV4(int userId, String familyId, String areaName) {
        HomeAreaServiceInterface service = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        CreateHomeAreaRequest createFamilyAreaRequest = new CreateHomeAreaRequest(userId, familyId, areaName);
        return new PlatformObservableWrapper<CreateHomeAreaResponse, CreateHomeAreaResult>(service.createHomeAreaV4(createFamilyAreaRequest),
                createFamilyAreaRequest, true) {
        }.get();
    }

    /**
     * userId, familyId and familyAreaId reach RemoveHomeAreaRequest in parameter order; both ids
     * are Strings, so swapping them still compiles.
     */
    public Observable<RemoveHomeAreaResult> removeHomeAreaV4(int userId, String familyId, String familyAreaId) {
        HomeAreaServiceInterface service = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        RemoveHomeAreaRequest removeHomeAreaRequest = new RemoveHomeAreaRequest(userId, familyId, familyAreaId);
        return new PlatformObservableWrapper<RemoveHomeAreaResponse, RemoveHomeAreaResult>(service.removeHomeAreaV4(removeHomeAreaRequest),
                removeHomeAreaRequest, true) {
        }.get();
    }
}
