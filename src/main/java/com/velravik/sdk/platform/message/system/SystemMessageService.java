/*
 * Fetches pages of the user's system messages and marks one read over the v5 message API, through
 * one lazily created shared instance. Both methods take the same path: build a MessageInterface
 * service from PlatformApiRetrofit, put the caller's arguments and requestId into a request
 * object, hand the call and that request to an anonymous PlatformObservableWrapper, and return the
 * Observable from its get().
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.MessageInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;

import rx.Observable;

/**
 * The user's system messages (share invitations, payment notices) on the v5 platform.
 */
public class SystemMessageService extends ModuleService {
    /**
     * Null until the first getService() call, then kept as the one shared instance.
     */
    private static SystemMessageService sService;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance; every
     * later call returns the same object.
     */
    public static synchronized SystemMessageService getService() {
        if (sService == null) {
            sService = new SystemMessageService();
        }
        return sService;
    }

    /** Up to count messages created before start_time (0: the newest). */
    public Observable<GetSysMsgListResultV5> getSysMsgListV5(int requestId, long start_time, int count) {
        // A fresh service is built on each call rather than stored on the instance.
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetSysMsgListRequestV5 request = new GetSysMsgListRequestV5(requestId, start_time, count);
        // The empty braces make an anonymous subclass of the wrapper; the caller receives the
        // Observable returned by get().
        return new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>(service.getSysMsgListV5(request), request, true) {
        }.get();
    }

    /**
     * Marks the message msg_id as read, with the same build, wrap and get() steps as
     * getSysMsgListV5.
     */
    public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int requestId, String msg_id) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        SetSysMsgReadRequestV5 request = new SetSysMsgReadRequestV5(requestId, msg_id);
        return new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>(service.setSysMsgReadV5(request), request, true) {
        }.get();
    }
}
