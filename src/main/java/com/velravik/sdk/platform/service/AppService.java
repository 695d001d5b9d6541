/*
 * Checks for app updates through a single shared, lazily created service. checkUpdate packs its
 * many arguments into one AppUpdateCheckRequest. It then takes the matching call from an
 * AppServiceInterface that PlatformApiRetrofit creates. A PlatformObservableWrapper's get() turns
 * that call into an Observable of AppUpdateCheckResult.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.AppServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.velravik.sdk.platform.result.v5.client.AppUpdateCheckResult;

import rx.Observable;

public class AppService extends ModuleService {
    /**
     * Null until the first getService call. Volatile so threads that skip the lock see a fully
     * built instance.
     */
    private static volatile AppService sAppService;

    private AppService() {
    }

    /**
     * Double-checked locking. The inner check stops two racing threads from each creating an
     * instance.
     */
    public static AppService getService() {
        if (sAppService == null) {
            synchronized (AppService.class) {
                if (sAppService == null) {
                    sAppService = new AppService();
                }
            }
        }
        return sAppService;
    }

    /**
     * There are no local side effects. The Observable only carries the server's update-check
     * result.
     */
    public Observable<AppUpdateCheckResult> checkUpdate(int appId, String clientToken, int appType, String brandName,
                                                        int appVersionCode, int[] supportedVersionCodes, int apiVersionCode,
                                                        String appVersionName, long deviceId, String apiToken, String url, String apiHost, String sessionId,
                                                        String userId) {
        AppServiceInterface appServiceInterface = new PlatformApiRetrofit<>(AppServiceInterface.class).getRxCallService();
        // Every argument is forwarded in the same order as the method's parameters.
        AppUpdateCheckRequest request = new AppUpdateCheckRequest(appId, clientToken, appType, brandName, appVersionCode, supportedVersionCodes, apiVersionCode, appVersionName, deviceId, apiToken, url, apiHost, sessionId, userId);
        AppUpdateCheckRequest result = request;
        return new PlatformObservableWrapper<AppUpdateCheckResponse, AppUpdateCheckResult>(appServiceInterface.checkUpdate(request), request, true) {
        }.get();
    }

}
