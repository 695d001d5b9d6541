/*
 * Queries device firmware (ROM) update information as RxJava Observables. One call checks the ROM
 * version of several devices at once through the V3 API, and the other asks the V4 API about a
 * single device, with options for forcing, a target version, beta builds and a channel. Both
 * methods build a fresh Retrofit client, pack their arguments into a request and return the
 * Observable from a PlatformObservableWrapper.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.RomUpdateServiceV3Interface;
import com.velravik.sdk.platform.api.RomUpdateServiceV4Interface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.romupdate.CheckDeviceRomRequest;
import com.velravik.sdk.platform.request.romupdate.RomUpdateRequestV4;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;
import com.velravik.sdk.platform.result.romupdate.CheckDeviceRomVersionResult;
import com.velravik.sdk.platform.result.romupdate.RomUpdateResultV4;

import java.util.List;

import rx.Observable;

public class RomUpdateService extends ModuleService {
    /**
     * Volatile so that the unlocked read in getService never sees a partly constructed instance.
     */
    private static volatile RomUpdateService mRomUpdateService;

    private RomUpdateService() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static RomUpdateService getService() {
        if(mRomUpdateService == null) {
            synchronized(RomUpdateService.class) {
                if(mRomUpdateService == null) {
                    mRomUpdateService = new RomUpdateService();
                }
            }
        }
        return mRomUpdateService;
    }

    public Observable<CheckDeviceRomVersionResult> checkDeviceRomVersion(int userId, List<String> deviceIds, int deviceType, int regionId) {
        RomUpdateServiceV3Interface service = new PlatformApiRetrofit<>(RomUpdateServiceV3Interface.class).getRxCallService();
        // deviceIds go into one request, so a single call covers the whole list with one
        // deviceType and one regionId.
        CheckDeviceRomRequest request = new CheckDeviceRomRequest(userId, deviceIds, deviceType, regionId);
        return new PlatformObservableWrapper<CheckDeviceRomResponse, CheckDeviceRomVersionResult>(service.checkDeviceRomVersion(request), request, true) {
        }.get();
    }

    public Observable<RomUpdateResultV4> romUpdateV4(int userId, String devId, boolean force, String targetVersion, boolean receiveBetaVersion, String channel) {
        RomUpdateServiceV4Interface service = new PlatformApiRetrofit<>(RomUpdateServiceV4Interface.class).getRxCallService();
        // All six arguments are passed through as given; devId, targetVersion and channel are not
        // checked for null here.
        RomUpdateRequestV4 requestV4 = new RomUpdateRequestV4(userId, devId, force, targetVersion, receiveBetaVersion, channel);
        return new PlatformObservableWrapper<RomUpdateResponseV4, RomUpdateResultV4>(service.romUpdateV4(requestV4), requestV4, true) {
        }.get();
    }
}
