/*
 * Runs a device command class by reflection and exposes the result as an Observable of a typed
 * response. Each public call picks or builds the response object. _call then checks the inputs and
 * wraps the reflective call in Observable.create, and the chosen scheduler decides which thread
 * runs it. A zero return code emits the filled response; any other code sends that same response
 * to onError.
 */
package com.velravik.sdk.device.util;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class RxHelper<T extends BaseCmdResponse> {

    private Observable<T> _call(final Class<? extends BaseCmd> cmdClass, final CmdDeviceInfo deviceInfo, final BaseCmdRequest request,
                                final BaseCmdResponse response) {

        // These null checks run when _call is invoked, before any subscription, and produce an
        // Observable that only errors.
        if (CheckUtil.checkNull(deviceInfo)) {
            return Observable.error(ExceptionUtil.getNullException(CmdDeviceInfo.class, "RxHelper.call"));
        }

        if (CheckUtil.checkNull(request)) {
            return Observable.error(ExceptionUtil.getNullException(BaseCmdRequest.class, "RxHelper.call"));
        }

        if (CheckUtil.checkNull(response)) {
            return Observable.error(ExceptionUtil.getNullException(BaseCmdResponse.class, "RxHelper.call"));
        }

        // The body runs again on every subscription, re-invoking the command and overwriting the
        // same response object each time.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
            	if(request.checkNull()) {
            		subscriber.onError(ExceptionUtil.getNullException(request.getClass(), "RxHelper.call request.checkNull is true"));
            		return;
            	}

                // If any reflective step throws, the exception is printed and passed to the
                // subscriber's onError.
                Integer code = 0;
                //执行调用
                LogTool.logCmd(cmdClass.getSimpleName() + " begin request:" + request);
                try {
                    Object cmd = cmdClass.newInstance();
                    // getMethod matches the exact runtime classes of the three arguments, so the
                    // command class needs a public call method declared with those precise types.
                    // A subclass argument would not match a supertype parameter. newInstance also
                    // needs an accessible no-argument constructor.
                    Method method = cmdClass.getMethod("call", deviceInfo.getClass(), request.getClass(), response.getClass());
                    code = (Integer) method.invoke(cmd, deviceInfo, request, response);

                } catch (InstantiationException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    // Unwraps the exception thrown inside the command, so the subscriber sees the
                    // real cause.
                    subscriber.onError(e.getCause() != null ? e.getCause() : e);
                    return;
                }
                response.code = code;
                LogTool.logCmd("response : "+response);

                // Only code 0 means success. Otherwise the response object itself is the error and
                // carries its code.
                if (code == 0) {
                    LogTool.logCmd(cmdClass.getSimpleName() + " succ " + response);
                    subscriber.onNext((T) response);
                    subscriber.onCompleted();
                } else {
                    LogTool.logCmd(cmdClass.getSimpleName() + " fail " + response.getCode() + " ; " + response);

                    subscriber.onError(response);
                }
                LogTool.logCmd("current thread id : "+Thread.currentThread().getId());

            }
        });

    }

    /**
     * 指定response 类时使用
     */
    public Observable<T> call(Class<? extends BaseCmd> cmdClass, CmdDeviceInfo deviceInfo, BaseCmdRequest request,
                              BaseCmdResponse response) {
        // Runs the command on the io scheduler once subscribed.
        return _call(cmdClass, deviceInfo, request, response).subscribeOn(Schedulers.io());
    }

    /**
     * 未指定response 类使用
     */
    public Observable<T> call(Class<? extends BaseCmd> cmdClass, CmdDeviceInfo deviceInfo, BaseCmdRequest request) {
        BaseCmdResponse response = findResponse(request.getClass());
        return _call(cmdClass, deviceInfo, request, response).subscribeOn(Schedulers.io());
    }

    /**
     * 直接调用，未指定response 类使用
     */
    public Observable<T> callImmediate(Class<? extends BaseCmd> cmdClass, CmdDeviceInfo deviceInfo, BaseCmdRequest request) {
        BaseCmdResponse response = findResponse(request.getClass());
        // Schedulers.immediate runs the command on the thread that subscribes, which waits until
        // the call returns.
        return _call(cmdClass, deviceInfo, request, response).subscribeOn(Schedulers.immediate());
    }

    /**
     * 根据指令请求类获取到对应的响应类
     *
     * @param requestClass 指令请求类
     * @return 指令相应类
     */
    public static BaseCmdResponse findResponse(Class<? extends BaseCmdRequest> requestClass) {
        String requestName = requestClass.getSimpleName();
        // The simple name must contain "Request": GetAlarmRequest gives GetAlarmResponse. A name
        // without it makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        int i = requestName.indexOf("Request");
        String responseName = requestName.substring(0, i) + "Response";
        try {
            Class<?> responseClass = Class.forName("com.velravik.sdk.device.service.response." + responseName);
            if (responseClass != null) {
                try {
                    return (BaseCmdResponse) responseClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    return new BaseCmdResponse();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return new BaseCmdResponse();
                }
            }
        } catch (ClassNotFoundException e) {
            // If no class of that name exists in the response package, or it cannot be
            // instantiated, a plain BaseCmdResponse is used. Callers then still get a code, but no
            // typed fields.
            return new BaseCmdResponse();
        }
        return new BaseCmdResponse();
    }

}
