/*
 * Turns an RxJava 1 Observable of raw responses T into one of result objects K built by
 * reflection. A concrete subclass fixes T and K, and the constructor reads them back from that
 * subclass's generic superclass. Callers set ignoreCheckLogin and doOnResponseBackFunc0 before
 * calling get(). get() validates the request, can move subscription to the IO scheduler, and
 * builds a K from each response after the optional callback has seen it. The login flag only
 * affects checkLoginCanExecute, which get() does not call.
 */
package com.velravik.sdk.platform.observable;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.throwable.ParameterError;
import com.velravik.sdk.throwable.SDKInnerError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlatformObservableWrapper<T extends BaseResponse, K extends PlatformApiResult<T>> {

    private Class<T> mReponseClass;
    private Class<K> mResultClass;
    private PlatformApiFunc0<T> mFunc0;
    private Observable<T> mObservable;
    private boolean mIgnoreLogin;
    private boolean mUseThreadPool;
    private BaseRequest mRequest;

    protected PlatformObservableWrapper(Observable<T> observable, BaseRequest request, boolean useThreadPool) {
        this.mIgnoreLogin = false;
        this.mObservable = observable;
        this.mUseThreadPool = useThreadPool;
        this.mRequest = request;
        getActualClasses();
    }

    /**
     * Works only when getClass() is a subclass that declares concrete types, such as an anonymous
     * new PlatformObservableWrapper<R, P>(...) {}; types[0] is then R and types[1] is P. On a
     * direct instance the generic superclass is Object, so the ParameterizedType cast throws
     * ClassCastException.
     */
    public void getActualClasses() {
        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
        Type[] types = superType.getActualTypeArguments();
        mReponseClass = (Class<T>) types[0];
        mResultClass = (Class<K>) types[1];
    }

    public PlatformObservableWrapper<T, K> ignoreCheckLogin() {
        this.mIgnoreLogin = true;
        return this;
    }

    /**
     * 判断用户是否登录
     * 用户没登录的返回false，不执行操作
     */
    public boolean checkLoginCanExecute() {
        if (!mIgnoreLogin) {
            return UserCache.getCache().getUser().isLogin();
        } else {
            return true;
        }
    }

    /**
     * 当网络响应返回时，需要不需要改变T对象？可对T对象进行状态检查等
     */
    public PlatformObservableWrapper<T, K> doOnResponseBackFunc0(PlatformApiFunc0<T> func0) {
        this.mFunc0 = func0;
        return this;
    }

    public Observable<K> get() {
        if (mUseThreadPool) {
            // Reassigns the field, so each call to get() stacks another subscribeOn on the same
            // source.
            mObservable = mObservable.subscribeOn(Schedulers.io());
        }
        if (mRequest == null) {
            // Failures come back as error Observables rather than being thrown, so they reach the
            // subscriber's onError.
            return Observable.error(new SDKInnerError("Request is null!"));
        }
        if (!mRequest.verifyParameters()) {
            return Observable.error(new ParameterError());
        }
        return mObservable.flatMap(new Func1<T, Observable<K>>() {
            @Override
            public Observable<K> call(T t) {
                if (mFunc0 != null) {
                    mFunc0.doWithResponse(t);
                }
                K k = null;
                try {
                    // Needs a public constructor whose single parameter type is exactly the
                    // response class; any other signature ends in NoSuchMethodException.
                    Constructor<K> declaredConstructor = mResultClass.getConstructor(mReponseClass);
                    declaredConstructor.setAccessible(true);
                    k = declaredConstructor.newInstance(t);
                    // createBy runs on top of the constructor, so K is handed the same response
                    // twice.
                    k.createBy(t);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return Observable.error(new SDKInnerError(e.getMessage()));
                }
                return Observable.just(k);
            }
        });
    }
}
