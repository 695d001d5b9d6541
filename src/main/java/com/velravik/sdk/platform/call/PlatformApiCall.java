/*
 * Wraps one Retrofit call and turns its outcome into a typed result K or an SDK error. Before
 * sending, it builds a throwaway T only to learn its related request class, parses the outgoing
 * JSON body into that class and stops with ParameterError if verifyParameters fails. A 2xx body
 * goes to the optional hook from doOnResponseBack, then code 0 is wrapped in K through K's public
 * constructor taking T, any other code becomes PlatformApiError and a non-2xx status becomes
 * HttpError. Configure before calling execute or enqueue, and run only one of them per instance,
 * because a Retrofit call can run only once.
 */
package com.velravik.sdk.platform.call;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.throwable.HttpError;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.throwable.SDKInnerError;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Des   : 业务请求
 */
public class PlatformApiCall<T extends BaseResponse, K extends PlatformApiResult<T>> {

    /**
     * Raw call passed in by the subclass constructor; execute and enqueue both read its request
     * body for validation before running it.
     */
    private Call mCall;
    /**
     * Optional hook; when set, it sees every 2xx body, including bodies that carry a nonzero
     * business code.
     */
    private PlatformApiFunc0<T> mFunc;
    /**
     * While false, execute throws SDKInnerError unless the cached user is logged in;
     * ignoreCheckLogin sets it, and no method in the class clears it.
     */
    private boolean ignoreLogin = false;
    private Class<T> tClass;
    private Class<K> kClass;

    /**
     * Works only through a subclass that names concrete classes for T and K directly in its
     * extends clause, because the type arguments are read from the generic superclass.
     */
    protected PlatformApiCall(Call<T> bodyCall) {
        mCall = bodyCall;
        getActualClasses();
    }

    /**
     * 获取平台数据实体类
     */
    public void getActualClasses() {
        // For a direct instance, or a subclass that extends without type arguments, the generic
        // superclass is a plain Class and this cast throws ClassCastException.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] classes = type.getActualTypeArguments();
        // Index 0 is T and index 1 is K, in declaration order; an argument that is itself a
        // parameterized type or a type variable is not a Class and fails these casts.
        tClass = (Class<T>) classes[0];
        kClass = (Class<K>) classes[1];

    }

    /**
     * 获取服务器返回信息中具体的业务代码，在执行前，代码应在此外设置
     *
     * @param func 服务器返回的具体业务数据
     */
    public PlatformApiCall<T, K> doOnResponseBack(PlatformApiFunc0<T> func) {
        this.mFunc = func;
        return this;
    }

    /**
     * 忽略登录状态检查
     */
    public PlatformApiCall<T, K> ignoreCheckLogin() {
        this.ignoreLogin = true;
        return this;
    }

    /**
     * 业务请求方法是否可行，如果需要登录且未登录则返回
     * false,否则（包括不需要登录和需要登录且已登录）均返回true
     *
     * @return 是否可以执行业务
     */
    public boolean checkLoginCanExecute() {
        // When not ignored, the answer is the cached user's login flag at the moment of the call,
        // so logging in after configuring the call but before execute is enough.
        if (!ignoreLogin) {
            return UserCache.getCache().getUser().isLogin();
        }
        return true;
    }

    /**
     * 同步请求
     */
    public K execute() throws HttpError, ParameterError, SDKInnerError {
        if (!checkLoginCanExecute()) {
            throw new SDKInnerError("User is not login");
        }
        // Validation runs only when there is a request body; a bodiless request goes straight to
        // the network here.
        if (mCall != null && mCall.request() != null && mCall.request().body() != null) {
            //进行参数校验
            T result;
            try {
                // T needs an accessible no-argument constructor; this instance exists only to call
                // getRelateRequestClass, and a null result skips the check.
                result = tClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                throw new SDKInnerError(e.getMessage());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new SDKInnerError(e.getMessage());
            }
            Gson gson = new Gson();
            Class baseRequestClass = result.getRelateRequestClass();
            if (baseRequestClass != null) {
                Buffer buffer = new Buffer();
                try {
                    // Copies the serialized body into an in-memory buffer so it can be read back
                    // as text without sending anything.
                    mCall.request().body().writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                }
                // Decodes the buffer as UTF-8 JSON into the related request class; if
                // verifyParameters returns false, the call ends with ParameterError and no request
                // is sent.
                BaseRequest baseRequest = (BaseRequest) gson.fromJson(buffer.readString(Charset.forName("UTF-8")),
                        baseRequestClass);
                if (!baseRequest.verifyParameters()) {
                    throw new ParameterError();
                }
            }
        }

        Response<T> httpResponse;
        try {
            // Blocking network call; an IOException, such as a connection failure, is rethrown as
            // SDKInnerError carrying only its message.
            httpResponse = mCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SDKInnerError(e.getMessage());
        }
        // isSuccessful covers status 200 to 299; any other status skips the hook and reports the
        // HTTP code and message.
        if (httpResponse.isSuccessful()) {
            T response = httpResponse.body();
            if (mFunc != null) {
                // The hook runs before the business code is checked, so it also observes responses
                // that are then thrown as PlatformApiError.
                mFunc.doWithResponse(response);
            }
            if (response.getCode() == 0) {
                Constructor<K> cons;
                try {
                    // getConstructor finds only a public constructor whose single parameter type
                    // is exactly T's class; a K whose constructor takes BaseResponse, for example,
                    // is not found and the call ends in SDKInnerError.
                    cons = kClass.getConstructor(tClass);
                    cons.setAccessible(true); //设置访问权限
                    return cons.newInstance(response); //通过构造函数实例化
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (InvocationTargetException e) { //生成对象异常
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new SDKInnerError(e.getMessage());
                }
            } else {
                // PlatformApiError is not in the throws clause, so it reaches the caller as an
                // unchecked exception.
                throw new PlatformApiError(response.getCode());
            }
        } else {
            throw new HttpError(httpResponse.code(), httpResponse.message());
        }
    }

    /**
     * 异步请求
     */
    public void enqueue(final PlatformApiCallback<K> callback) {
        // Unlike execute, a request without a body is never sent here; the callback receives
        // SDKInnerError instead.
        if (mCall != null && mCall.request() != null && mCall.request().body() != null) {
            //进行参数校验
            T result;
            // Same validation as execute, but each failure goes to the callback and the method
            // returns without enqueuing; these reflection and IO exceptions are passed on raw,
            // while failures after the response are wrapped in SDKInnerError.
            try {
                result = tClass.newInstance();
                Gson gson = new Gson();
                Class baseRequestClass = result.getRelateRequestClass();
                if (baseRequestClass != null) {
                    Buffer buffer = new Buffer();
                    mCall.request().body().writeTo(buffer);
                    BaseRequest baseRequest = (BaseRequest) gson.fromJson(buffer.readString(
                            Charset.forName("UTF-8")), baseRequestClass);
                    if (!baseRequest.verifyParameters()) {
                        if (callback != null) {
                            callback.onFailure(new ParameterError());
                        }
                        return;
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e);
                }
                return;
            }
            // Asynchronous send; onResponse mirrors execute's mapping but reports each outcome
            // through the callback, and a null callback simply drops it.
            mCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> httpResponse) {
                    if (httpResponse.isSuccessful()) {
                        T response = httpResponse.body();
                        if (mFunc != null) {
                            mFunc.doWithResponse(response);
                        }
                        if (response.getCode() == 0) {
                            Constructor<K> cons;
                            try {
                                cons = kClass.getConstructor(tClass);
                                cons.setAccessible(true); //设置访问权限
                                K k = cons.newInstance(response); //通过构造函数实例化
                                if (callback != null) {
                                    callback.onSuccess(k);
                                }
                            } catch (InstantiationException e) { //生成对象异常
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                                }
                            } catch (IllegalAccessException e) { //生成对象异常
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                                }
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                                }
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new SDKInnerError(e.getMessage()));
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(new PlatformApiError(response
                                        .getCode()));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(new HttpError(httpResponse.code(), httpResponse
                                    .message()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // Transport or conversion failures reported by Retrofit are forwarded
                    // unwrapped.
                    if (callback != null) {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(new SDKInnerError("Request is error"));
            }
        }
    }


}
