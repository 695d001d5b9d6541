/*
 * Lazily created single entry point for the v5 cloud service calls. Each method builds a Retrofit
 * service from CloudServiceInterface, wraps the matching call and its request in a
 * PlatformObservableWrapper, and returns that wrapper's Observable. Callers therefore receive
 * result types rather than raw response types.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import rx.Observable;

public class CloudService extends ModuleService {
    private static CloudService mInstance;

    public static CloudService getInstance() {
        if (mInstance == null) {
            mInstance = new CloudService();
        }
        return mInstance;
    }

    public Observable<GetFreeServiceStateResult> getFreeServiceState(int channel) {
        // A new Retrofit service is built on every call rather than kept in a field.
        CloudServiceInterface service =
                new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();

        GetFreeServiceStateRequest request = new GetFreeServiceStateRequest(channel);

        // The empty braces create an anonymous subclass, so the response and result type arguments
        // are recorded in its generic superclass at runtime.
        return new PlatformObservableWrapper<GetFreeServiceStateResponse, GetFreeServiceStateResult>
                (service.getFreeServiceState(request), request, true) {
        }.get();
    }

    public Observable<AutoPaySupportResult> checkSupportAutoPay(int channel) {
        CloudServiceInterface service =
                new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();

        AutoPaySupportRequest request = new AutoPaySupportRequest(channel);

        return new PlatformObservableWrapper<AutoPaySupportResponse, AutoPaySupportResult>
                (service.checkSupportAutoPay(request), request, true) {
        }.get();
    }

    /**
     * The mac and product_id values go into the request unchanged, alongside channel.
     */
    public Observable<GetActivityServiceListResult> getActivityServiceList(int channel, String mac, String product_id) {
        CloudServiceInterface service =
                new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();

        GetActivityServiceListRequest request = new GetActivityServiceListRequest(channel, mac, product_id);

        return new PlatformObservableWrapper<GetActivityServiceListResponse, GetActivityServiceListResult>
                (service.getActivityServiceList(request), request, true) {
        }.get();
    }
}
