/*
 * Exposes account operations as RxJava Observables from one shared, lazily created instance:
 * login, logout, registration and its checks, password recovery and change, profile edits and user
 * info. Each method builds a request from its arguments and takes a call for it from a service
 * that PlatformApiRetrofit creates. It hands the call and the request to a
 * PlatformObservableWrapper, whose get() gives the typed result. Methods that change local state
 * attach a callback through doOnResponseBackFunc0. Login stores credentials and starts push,
 * logout clears the user and device caches and stops push, and password and alias changes update
 * the cached user. The rest only pass the server's result through.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.AccountServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.user.Location;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.user.UserAuthRequest;
import com.velravik.sdk.platform.request.user.UserEditRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.user.UserInfoRequest;
import com.velravik.sdk.platform.request.user.UserLogoutRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckV2Request;
import com.velravik.sdk.platform.request.user.UserRegRequest;
import com.velravik.sdk.platform.request.user.UserRegV2Request;
import com.velravik.sdk.platform.request.user.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.user.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.user.UserSetSignRequest;
import com.velravik.sdk.platform.request.user.VerifyUserNameRequest;
import com.velravik.sdk.platform.response.user.UserAuthResponse;
import com.velravik.sdk.platform.response.user.UserEditResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.user.UserInfoResponse;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckV2Response;
import com.velravik.sdk.platform.response.user.UserRegResponse;
import com.velravik.sdk.platform.response.user.UserRegV2Response;
import com.velravik.sdk.platform.response.user.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.user.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;
import com.velravik.sdk.platform.result.user.CheckForgetPasswordResult;
import com.velravik.sdk.platform.result.user.CheckRegistResult;
import com.velravik.sdk.platform.result.user.CheckRegistV2Result;
import com.velravik.sdk.platform.result.user.CheckVerificationCodeResult;
import com.velravik.sdk.platform.result.user.ForgetPasswordResult;
import com.velravik.sdk.platform.result.user.GetUserInfoResult;
import com.velravik.sdk.platform.result.user.LoginResult;
import com.velravik.sdk.platform.result.user.LogoutResult;
import com.velravik.sdk.platform.result.user.ModifyPasswordResult;
import com.velravik.sdk.platform.result.user.RegistGetVerificationCodeResult;
import com.velravik.sdk.platform.result.user.RegistResult;
import com.velravik.sdk.platform.result.user.SetAccountAliasResult;
import com.velravik.sdk.platform.result.user.SetAccountPortraitResult;
import com.velravik.sdk.platform.result.user.SetAccountSignResult;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class AccountService extends ModuleService {
    private static final String TAG = "AccountService";
    /**
     * Stays null until the first getService call. Volatile so a thread that skips the lock sees a
     * fully built instance.
     */
    private static volatile AccountService mAccountService;

    private AccountService() {
    }

    /**
     * Double-checked locking. The second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static AccountService getService() {
        if (mAccountService == null) {
            synchronized (AccountService.class) {
                if (mAccountService == null) {
                    mAccountService = new AccountService();
                }
            }
        }
        return mAccountService;
    }

    /**
     * The request carries the default locale as a language tag. On a successful reply the same
     * userName and password are saved locally and handed to the device SDK.
     */
    public Observable<LoginResult> login(final int appId, final String userName, final String password, AppType loginType, String channelId, String channelName, final Location location) {
        // A new PlatformApiRetrofit is built on every call. The singleton keeps no service proxy
        // between calls.
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // Built as language plus "_" plus country. For example, language "en" and country "US"
        // give "en_US", and a locale with no country gives "en_".
        String lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        final UserAuthRequest request = new UserAuthRequest(appId, userName, password, channelId, channelName, loginType, lang, location);
        // The empty braces create an anonymous subclass, so the wrapper's type arguments stay
        // readable through reflection at runtime.
        return new PlatformObservableWrapper<UserAuthResponse, LoginResult>(accountServiceInterface.login(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserAuthResponse>() {
            @Override
            public void doWithResponse(UserAuthResponse response) {
                UserAuthResponse.Body body = response.body;
                // Side effects run only for code 0 with a body. Any other reply reaches the
                // subscriber with no cache or push changes.
                if (response.getCode() == 0 && body != null) {
                    String accountId = response.body.user_id;
                    // mCache comes from ModuleService. The account id from the server is stored
                    // together with the login name and password that were just sent.
                    mCache.saveUser(userName, password, accountId, true, true);
                    Velravik.get().getDeviceSdk().setUser(accountId, userName, password);
                    DanaPermission permission = DanaPermission.getInstance();
                    // The push terminal is registered with the app and API types held by
                    // DanaPermission before the push service is started.
                    DanaPush.registerTerminal(permission.getAppType(), permission.getApiType());
                    DanaPushService.startService(Velravik.get().getBuilder().getContext());
                }
            }
        }).get();
    }

    /**
     * Clears local session state whatever the server says. The response callback has no code
     * check, and the same cleanup is attached to errors.
     */
    public Observable<LogoutResult> logout(int appId) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        final UserLogoutRequest request = new UserLogoutRequest(appId);
        return new PlatformObservableWrapper<UserLogoutResponse, LogoutResult>(accountServiceInterface.logout(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLogoutResponse>() {
            @Override
            public void doWithResponse(UserLogoutResponse response) {
                // The user cache, the device cache and the push service are torn down in that
                // order. Error handling repeats the same three steps.
                mCache.release();
                DeviceCache.getInstance().release();
                DanaPushService.stopService(Velravik.get().getBuilder().getContext());
            }
        }).get().doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mCache.release();
                DeviceCache.getInstance().release();
                DanaPushService.stopService(Velravik.get().getBuilder().getContext());
            }
        });
    }

    /**
     * Registration touches no local cache. A successful reply does not log the user in, and login
     * must still be called.
     */
    public Observable<RegistResult> regist(int appId, final String userName, final String password, UserType userType, String phoneNumber, String email) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserRegRequest request = new UserRegRequest(appId, userName, password, userType, phoneNumber, email);
        return new PlatformObservableWrapper<UserRegResponse, RegistResult>(accountServiceInterface.register(request), request, true) {
        }.get();
    }

    public Observable<RegistGetVerificationCodeResult> registGetVerificationCode(int appId, String phoneNumber, UserType userType, String email, String verificationCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The request constructor takes verificationCode second, ahead of phoneNumber, which is a
        // different order from this method's parameters.
        UserRegV2Request request = new UserRegV2Request(appId, verificationCode, phoneNumber, userType, email);
        return new PlatformObservableWrapper<UserRegV2Response, RegistGetVerificationCodeResult>(accountServiceInterface.registerGetVerificationCode(request), request, true) {
        }.get();
    }

    public Observable<CheckRegistResult> checkRegist(int appId, String userName, String phoneNumber, String email) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserRegCheckRequest request = new UserRegCheckRequest(appId, userName, phoneNumber, email);
        return new PlatformObservableWrapper<UserRegCheckResponse, CheckRegistResult>(accountServiceInterface.checkRegister(request), request, true) {
        }.get();
    }

    public Observable<CheckRegistV2Result> checkRegistV2(int appId, String userName, String phoneNumber, String email, String verificationCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The verification code again goes second into the request, before userName, phone and
        // email.
        UserRegCheckV2Request request = new UserRegCheckV2Request(appId, verificationCode, userName, phoneNumber, email);
        return new PlatformObservableWrapper<UserRegCheckV2Response, CheckRegistV2Result>(accountServiceInterface.checkRegisterV2(request), request, true) {
        }.get();
    }

    public Observable<CheckVerificationCodeResult> checkVerificationCode(int appId, String phoneNumber, String email, VerifyType type, String verificationCode) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The VerifyType is sent as its getType() value. A null type throws NullPointerException
        // before any request is made.
        VerifyUserNameRequest request = new VerifyUserNameRequest(appId, email, phoneNumber, verificationCode, type.getType());
        return new PlatformObservableWrapper<VerifyUserNameResponse, CheckVerificationCodeResult>(accountServiceInterface.checkVerificationCode(request), request, true) {
        }.get();
    }

    public Observable<ForgetPasswordResult> forgetPassword(int appId, String userName, String phoneNumber) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserForgetPwdRequest request = new UserForgetPwdRequest(appId, userName, phoneNumber);
        return new PlatformObservableWrapper<UserForgetPwdResponse, ForgetPasswordResult>(accountServiceInterface.forgetPassword(request), request, true) {
        }.get();
    }

    public Observable<CheckForgetPasswordResult> checkForgetPassword(int appId, String userName, String email, String phoneNumber, String verificationCode, String newPass) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        // The request takes phoneNumber before email, the reverse of this method's parameter
        // order.
        UserForgetPwdCheckRequest request = new UserForgetPwdCheckRequest(appId, userName, phoneNumber, email, verificationCode, newPass);
        return new PlatformObservableWrapper<UserForgetPwdCheckResponse, CheckForgetPasswordResult>(accountServiceInterface.checkForgetPassword(request), request, true) {
        }.get();
    }

    /**
     * On success the cached password is replaced so that stored credentials match the server. A
     * failed change leaves the cache alone.
     */
    public Observable<ModifyPasswordResult> modifyPassword(int appId, final String newPass) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserEditRequest request = new UserEditRequest(appId, newPass);
        return new PlatformObservableWrapper<UserEditResponse, ModifyPasswordResult>(accountServiceInterface.modifyPassword(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserEditResponse>() {
            @Override
            public void doWithResponse(UserEditResponse response) {
                if (response.getCode() == 0) {
                    // Reads the current cached user, changes one field and writes it back with
                    // updateUser. This expects a user to be cached already, as after login.
                    User user = UserCache.getCache().getUser();
                    user.setPassword(newPass);
                    UserCache.getCache().updateUser(user);
                }
            }
        }).get();
    }

    /**
     * On success the new alias is written to the cached user and to the device cache entries for
     * this account name.
     */
    public Observable<SetAccountAliasResult> setAccountAlias(int appId, final String newName) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserSetLikeNameRequest request = new UserSetLikeNameRequest(appId, newName);
        return new PlatformObservableWrapper<UserSetLikeNameResponse, SetAccountAliasResult>(accountServiceInterface.setAccountAlias(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetLikeNameResponse>() {
            @Override
            public void doWithResponse(UserSetLikeNameResponse response) {
                if (response.getCode() == 0) {
                    User user = UserCache.getCache().getUser();
                    user.setAlias(newName);
                    UserCache.getCache().updateUser(user);
                    // Passes the account name and the alias just set, so the device cache shows
                    // the same alias as the user cache.
                    DeviceCache.getInstance().updateDeviceAccountAlias(user.getAccountName(), user.getAlias());
                }
            }
        }).get();
    }

    /**
     * The signature is sent only. Nothing local is updated.
     */
    public Observable<SetAccountSignResult> setAccountSign(int appId, String sign) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserSetSignRequest request = new UserSetSignRequest(appId, sign);
        return new PlatformObservableWrapper<UserSetSignResponse, SetAccountSignResult>(accountServiceInterface.setAccountSign(request), request, true) {
        }.get();
    }

    /**
     * The response callback is empty, so a new portrait is not written to any cache.
     */
    public Observable<SetAccountPortraitResult> setAccountPortrait(int appId, String portrait) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserSetPhotoRequest request = new UserSetPhotoRequest(appId, portrait);
        return new PlatformObservableWrapper<UserSetPhotoResponse, SetAccountPortraitResult>(accountServiceInterface.setAccountPortrait(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetPhotoResponse>() {
            @Override
            public void doWithResponse(UserSetPhotoResponse response) {
            }
        }).get();
    }

    /**
     * Returns the server's user info only. The result is not stored in UserCache.
     */
    public Observable<GetUserInfoResult> getUserInfo(int appId, String userName) {
        AccountServiceInterface accountServiceInterface = new PlatformApiRetrofit<>(AccountServiceInterface.class).getRxCallService();
        UserInfoRequest request = new UserInfoRequest(appId, userName);
        return new PlatformObservableWrapper<UserInfoResponse, GetUserInfoResult>(accountServiceInterface.getUserInfo(request), request, true) {
        }.get();
    }
}
