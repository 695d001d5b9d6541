/*
 * Each call builds a request, wraps the interface's observable in PlatformObservableWrapper and
 * returns the result observable; login and logout also hook the response to change shared state. A
 * successful login stores token, name, password, user id and the perfect flag through saveAccount
 * into the UserCache singleton, while logout releases the inherited mCache and the DeviceCache
 * singleton both on a response and on an error. Login, register, checkUserRegister and
 * checkVerifyCode call ignoreCheckLogin on the wrapper; logout does not.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.user.Location;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.result.v5.userreg.VerifyUserNameResult;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

/**
 * Account calls of the v5 platform: log-in and log-out, registration by verification code.
 * Log-in fills the user cache, log-out empties it.
 */
public class AccountService extends ModuleService {
    /**
     * Volatile so that, under double-checked locking, other threads see a fully constructed
     * instance once the reference is non-null.
     */
    private static volatile AccountService sAccountService;

    private AccountService() {
    }

    /**
     * Double-checked locking: the outer check avoids the lock after creation, the inner one stops
     * two racing threads from each creating an instance.
     */
    public static AccountService getService() {
        if (sAccountService == null) {
            synchronized (AccountService.class) {
                if (sAccountService == null) {
                    sAccountService = new AccountService();
                }
            }
        }
        return sAccountService;
    }

    /** Puts an account that is already logged in (its token kept from before) back into the cache. */
    public static void saveAccount(String token, String accountName, String password, String userToken, boolean isLogin, boolean isPerfect) {
        UserCache.getCache().saveUser(token, accountName, password, userToken, isLogin, isPerfect);
    }

    public Observable<UserLoginResult> login(int appId, final String user_name, final String password, UserType user_type, String channel_id,
                                             String channel_name, Location location, LoginDetect login_detect, String verification_code) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // Built as language_country from the default locale, for example en_US; a locale without a
        // country gives a trailing underscore, as in en_.
        String lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        // user_type and login_detect are dereferenced for their codes, so both must be non-null.
        UserLoginRequest request = new UserLoginRequest(appId, user_name, password, user_type.getType(), channel_id, channel_name,
                location, login_detect.getType(), verification_code, lang);
        return new PlatformObservableWrapper<UserLoginResponse, UserLoginResult>(service.login(request), request, true) {
        }.ignoreCheckLogin().doOnResponseBackFunc0(new PlatformApiFunc0<UserLoginResponse>() {
            @Override
            public void doWithResponse(UserLoginResponse response) {
                // Only a zero code with a body is a log-in; the token goes with every later call.
                if (response.getCode() == 0 && response.body != null) {
                    // is_perfect becomes true only when it equals 1; a value of 0 or 2 stores
                    // false.
                    saveAccount(response.body.token, user_name, password, response.body.user_id, true, response.body.is_perfect == 1);
                }
            }
        }).get();
    }

    public Observable<UserLogoutResult> logout(int appId) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserLogoutRequest request = new UserLogoutRequest(appId);
        // The local session ends whatever the server answers, or if it cannot be reached.
        return new PlatformObservableWrapper<UserLogoutResponse, UserLogoutResult>(service.logout(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLogoutResponse>() {
            @Override
            public void doWithResponse(UserLogoutResponse response) {
                endSession();
            }
        }).get().doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                endSession();
            }
        });
    }

    /**
     * Shared by the response and the error path of logout so that both clear exactly the same
     * state: the inherited mCache and the DeviceCache singleton.
     */
    private void endSession() {
        mCache.release();
        DeviceCache.getInstance().release();
    }

    /** Asks the platform to send a verification code to the account (e-mail or phone). */
    public Observable<UserRegResult> register(int appId, String user_name, UserType user_type, String phone_code, String area_code) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // user_type is dereferenced for its code, so it must be non-null; no cache is written by
        // this call.
        UserRegRequest request = new UserRegRequest(appId, user_name, user_type.getType(), phone_code, area_code);
        return new PlatformObservableWrapper<UserRegResponse, UserRegResult>(service.register(request), request, true) {
        }.ignoreCheckLogin().get();
    }

    /** Ends a registration: the verification code and the chosen password. */
    public Observable<UserRegCheckResult> checkUserRegister(int appId, String userName, String verificationCode, String phoneCode,
                                                            String password, String location) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The request constructor takes phoneCode before userName and verificationCode after
        // password, unlike this method's parameter order; all are strings, so a swapped argument
        // still compiles and sends the wrong field.
        UserRegCheckRequest request = new UserRegCheckRequest(appId, phoneCode, userName, password, verificationCode, location);
        return new PlatformObservableWrapper<UserRegCheckResponse, UserRegCheckResult>(service.checkUserReg(request), request, true) {
        }.ignoreCheckLogin().get();
    }

    public Observable<VerifyUserNameResult> checkVerifyCode(int appId, String user_name, String area_code, String verification_code, VerifyType verify_type) {
        AccountServiceInterface service = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // Checks a verification code without touching any cache; verify_type must be non-null
        // because its code is read.
        VerifyUserNameRequest request = new VerifyUserNameRequest(appId, user_name, area_code, verification_code, verify_type.getType());
        return new PlatformObservableWrapper<VerifyUserNameResponse, VerifyUserNameResult>(service.checkVerifyCode(request), request, true) {
        }.ignoreCheckLogin().get();
    }
}
