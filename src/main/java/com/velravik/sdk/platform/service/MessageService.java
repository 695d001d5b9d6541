/*
 * Wraps the platform's message endpoints (device message lists, push message lists, read markers,
 * message abstracts and share handling) behind a lazily created singleton. Each method creates a
 * Retrofit proxy for one of three API interfaces: the v3 message interface, the v4 message
 * interface, or the v5 MsgServiceInterface. It then builds a request from its arguments and
 * returns a PlatformObservableWrapper that maps the response to the method's result type. For
 * setDevMsgReadTime and handleDeviceShare the endpoint answers with a plain BaseResponse, so the
 * wrapper's second type argument alone supplies the specific result type. The methods share no
 * state beyond the singleton and can be called in any order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.MsgServiceInterfaceV3;
import com.velravik.sdk.platform.api.MsgServiceInterfaceV4;
import com.velravik.sdk.platform.api.v5.MsgServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.video.sdk.platform.constant.HandleShareType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgAbstractRequestV3;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgListRequestV3;
import com.velravik.sdk.platform.request.message.v3.HandleDeviceShareRequestV3;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequestV4;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponseV4;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgListResultV3;
import com.velravik.sdk.platform.result.message.v3.HandleDeviceShareResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResultV4;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;

import java.util.List;

import rx.Observable;

public class MessageService extends ModuleService {
    // 采用单例模式构造对象
    private volatile static MessageService messageService = null;

    /**
     * Private, so getService is the only source of instances.
     */
    private MessageService() {

    }


    /**
     * The unlocked check avoids synchronization once the instance exists. The locked recheck stops
     * two threads that both saw null from creating two instances.
     */
    public static MessageService getService() {
        if (messageService == null) {
            synchronized (MessageService.class) {
                if (messageService == null) {
                    messageService = new MessageService();
                }
            }
        }
        return messageService;
    }


    /**
     * 获取设备消息列表
     *
     * @return Observable<GetDevMsgListResultV3>
     */
    public Observable<GetDevMsgListResultV3> getDevMsgListV3(int deviceId, String deviceType, PushMsgType pushMsgType, long pushTime, long pts, int limit) {
        // A new v3 proxy is created on every call; none is cached.
        MsgServiceInterfaceV3 rxCallService = new PlatformApiRetrofit<MsgServiceInterfaceV3>(MsgServiceInterfaceV3.class).getRxCallService();

        // The device, message type, both timestamps and the page limit go into the request with no
        // validation in this method.
        GetDevMsgListRequestV3 request = new GetDevMsgListRequestV3(deviceId, deviceType, pushMsgType, pushTime, pts, limit);

        Observable<GetDevMsgListResponseV3> observable = rxCallService.getDevMsgList(request);

        return new PlatformObservableWrapper<GetDevMsgListResponseV3, GetDevMsgListResultV3>(observable, request, true) {
        }.get();
    }

    /**
     * 获取推送消息
     *
     * @param deviceId
     * @param reqPurpose   请求目的
     * @param cursor
     * @param ts
     * @param toplimit
     * @return
     */
    public Observable<GetPushMsgListResultV4> getPushMsgListV4(int deviceId, String reqPurpose, String cursor, long ts, long toplimit, int rnum) {
        // This method uses the v4 interface, which is also rebuilt on each call.
        MsgServiceInterfaceV4 rxCallService = new PlatformApiRetrofit<MsgServiceInterfaceV4>(MsgServiceInterfaceV4.class).getRxCallService();
         // Paging here uses a String cursor plus ts, toplimit and rnum, rather than the
         // pushTime/pts/limit trio of the v3 list call.
         GetPushMsgListRequestV4 request = new GetPushMsgListRequestV4(deviceId, reqPurpose, cursor, ts, toplimit, rnum);
        Observable<GetPushMsgListResponseV4> observable = rxCallService.getPushMsgList(request);
        return new PlatformObservableWrapper<GetPushMsgListResponseV4, GetPushMsgListResultV4>(observable, request, true) {
        }.get();
    }

    /**
     * 设置消息已读
     * @param deviceId
     * @param recordId
     * @param realType
     * @return
     */
    public Observable<SetPushMsgReadResultV4> setPushMsgReadV4(int deviceId, String recordId, String realType) {
        // Marks a push record as read by its recordId through the v4 interface. The result type is
        // specific to v4, unlike the BaseResponse-based setDevMsgReadTime.
        MsgServiceInterfaceV4 rxCallService = new PlatformApiRetrofit<MsgServiceInterfaceV4>(MsgServiceInterfaceV4.class).getRxCallService();
        SetPushMsgReadRequestV4 request = new SetPushMsgReadRequestV4(deviceId, recordId, realType);
        Observable<SetPushMsgReadResponseV4> observable = rxCallService.setPushMsgRead(request);
        return new PlatformObservableWrapper<SetPushMsgReadResponseV4, SetPushMsgReadResultV4>(observable, request, true) {
        }.get();
    }

    /**
     * 设置消息已读
     *
     * @param deviceId
     * @param pushTime
     * @return SetDevMsgReadTimeResult
     */
    public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int deviceId, String deviceType, long pushTime) {
        // The request class comes from the v3 package, but the call goes through the v5
        // MsgServiceInterface.
        MsgServiceInterface rxCallService = new PlatformApiRetrofit<MsgServiceInterface>(MsgServiceInterface.class).getRxCallService();

        SetDevMsgReadTimeRequest request = new SetDevMsgReadTimeRequest(deviceId, deviceType, pushTime);

        // The endpoint returns a bare BaseResponse. SetDevMsgReadTimeResult comes only from the
        // wrapper's type arguments.
        Observable<BaseResponse> observable = rxCallService.setDevMsgReadTime(request);

        return new PlatformObservableWrapper<BaseResponse, SetDevMsgReadTimeResult>(observable, request, true) {
        }.get();
    }

    /**
     * 获取设备消息摘要
     *
     * @param deviceIdList
     * @param pushMsgType
     * @return Observable<GetDevMsgAbstractResult>
     */
    public Observable<GetDevMsgAbstractResult> getDevMsgAbstract(int operatorId, List<String> deviceIdList, PushMsgType pushMsgType) {
        MsgServiceInterfaceV3 rxCallService = new PlatformApiRetrofit<MsgServiceInterfaceV3>(MsgServiceInterfaceV3.class).getRxCallService();

        // An operatorId travels alongside the list of device ids and the message type.
        GetDevMsgAbstractRequestV3 request = new GetDevMsgAbstractRequestV3(operatorId, deviceIdList, pushMsgType);

        Observable<GetDevMsgAbstractResponse> observable = rxCallService.getDevMsgAbstract(request);

        return new PlatformObservableWrapper<GetDevMsgAbstractResponse, GetDevMsgAbstractResult>(observable, request, true) {
        }.get();
    }

    /**
     * 处理设备分享
     *
     * @param deviceId
     * @param quid
     * @param type
     * @return Observable<HandleDeviceShareResult>
     */
    public Observable<HandleDeviceShareResult> handleDeviceShare(int operatorId, String deviceId, String quid, HandleShareType type) {
        MsgServiceInterfaceV3 rxCallService = new PlatformApiRetrofit<MsgServiceInterfaceV3>(MsgServiceInterfaceV3.class).getRxCallService();

        // Here deviceId is a String, while the other methods take int device ids.
        HandleDeviceShareRequestV3 request = new HandleDeviceShareRequestV3(operatorId, deviceId, quid, type);

        Observable<BaseResponse> observable = rxCallService.handleDeviceShare(request);

        // As in setDevMsgReadTime, a generic BaseResponse is mapped to a specific result type,
        // HandleDeviceShareResult.
        return new PlatformObservableWrapper<BaseResponse, HandleDeviceShareResult>(observable, request, true) {
        }.get();
    }
}
