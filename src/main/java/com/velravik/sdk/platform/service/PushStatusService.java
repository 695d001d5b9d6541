/*
 * Wraps the platform's push-notification endpoints as RxJava Observables: reading and setting a
 * user's message push status, selecting a push platform for a device token, and reporting push
 * metadata and received messages. Each method builds a Retrofit-backed API client, packs its
 * arguments into a request object, and passes the API call together with that request to a
 * PlatformObservableWrapper, whose get() yields the returned Observable. Status reads and writes
 * go through PushManagerInterface and the other three calls through PushServiceInterface; the only
 * state kept is the lazily created singleton.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PushManagerInterface;
import com.velravik.sdk.platform.api.v5.PushServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.push.ReportPushMetaDataRequest;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;
import com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.result.push.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.push.ReportPushMetaDataResult;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.result.push.SetMsgPushStatusResult;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class PushStatusService extends ModuleService {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object rather than a partly initialised one.
     */
    private static volatile PushStatusService mInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test, run under the class lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static PushStatusService getInstance() {
        if (mInstance == null) {
            synchronized (PushStatusService.class) {
                if (mInstance == null) {
                    mInstance = new PushStatusService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private PushStatusService() {

    }

    public Observable<GetMsgPushStatusResult> getMsgPushStatus(int userId) {
        PushManagerInterface pushManagerInterface = new PlatformApiRetrofit<>(PushManagerInterface.class).getRxCallService();
        GetMsgPushStatusRequest request = new GetMsgPushStatusRequest(userId);
        // The empty braces create an anonymous subclass, so the response and result type arguments
        // are kept in its generic superclass and can be read at runtime; every method in this
        // class uses the same pattern.
        return new PlatformObservableWrapper<GetMsgPushStatusResponse, GetMsgPushStatusResult>(pushManagerInterface.getMsgPushStatus(request), request, true) {
        }.get();
    }

    public Observable<SetMsgPushStatusResult> setMsgPushStatus(int userId, PushStatus status) {
        PushManagerInterface pushManagerInterface = new PlatformApiRetrofit<>(PushManagerInterface.class).getRxCallService();
        // A null status throws NullPointerException here, before the API method is invoked.
        SetMsgPushStatusRequest request = new SetMsgPushStatusRequest(userId, status.getStatus());
        return new PlatformObservableWrapper<SetMsgPushStatusResponse, SetMsgPushStatusResult>(pushManagerInterface.setMsgPushStatus(request), request, true) {
        }.get();
    }

    public Observable<SelectPushPlatformResult> selectPushPlatform(int userId, String uuId, String token, List<Integer> pushType) {
        PushServiceInterface pushServiceInterface = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();
        // pushType, uuId and token are passed to the request as given; this method makes no null
        // or empty check on them.
        SelectPushPlatformRequest request = new SelectPushPlatformRequest(userId, uuId, token, pushType);
        return new PlatformObservableWrapper<SelectPushPlatformResponse, SelectPushPlatformResult>(pushServiceInterface.selectPushPlatform(request), request, true) {
        }.get();
    }


    public Observable<ReportPushMetaDataResult> reportPushMetaData(int userId, List<Map<String, String>> data) {
        PushServiceInterface pushServiceInterface = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();
        ReportPushMetaDataRequest request = new ReportPushMetaDataRequest(userId, data);
        // Uses the plain BaseResponse as the response type, as reportPushReceived does, unlike the
        // three calls above, which have their own response classes.
        return new PlatformObservableWrapper<BaseResponse, ReportPushMetaDataResult>(pushServiceInterface.reportPushMetaData(request), request,
                true) {
        }.get();
    }

    public Observable<ReportPushReceivedResult> reportPushReceived(int userId, ReportPushReceivedRequest.PushMsgTAG pushMsgTAG) {
        PushServiceInterface pushServiceInterface = new PlatformApiRetrofit<>(PushServiceInterface.class).getRxCallService();
        ReportPushReceivedRequest request = new ReportPushReceivedRequest(userId, pushMsgTAG);
        return new PlatformObservableWrapper<BaseResponse, ReportPushReceivedResult>(pushServiceInterface.reportPushReceived(request), request,
                true) {
        }.get();
    }

}
