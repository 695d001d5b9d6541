/*
 * Declares the Retrofit calls for user accounts: registration checks and registration,
 * verification codes, password recovery, login and logout, profile reads, and portrait, signature,
 * nickname and password changes. Every method POSTs its request object as the body to the one path
 * constant, so the URL never tells the operations apart; only the request type and what it
 * serializes do. Each call returns an RxJava 1 Observable, which needs an RxJava call adapter on
 * the Retrofit instance. With that adapter, the request goes out when the Observable is subscribed
 * and the typed response is emitted.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Description: 用户账号相关接口
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("api-host.example")
public interface AccountServiceInterface {

    String path = "/apiv3/user";

    @POST(path)
    Observable<UserRegCheckResponse> checkRegister(@Body UserRegCheckRequest request);

    @POST(path)
    Observable<UserRegCheckV2Response> checkRegisterV2(@Body UserRegCheckV2Request request);

    @POST(path)
    Observable<UserRegResponse> register(@Body UserRegRequest request);

    @POST(path)
    Observable<UserRegV2Response> registerGetVerificationCode(@Body UserRegV2Request request);

    @POST(path)
    Observable<VerifyUserNameResponse> checkVerificationCode(@Body VerifyUserNameRequest request);

    /**
     * 检查忘记密码的验证码
     */
    @POST(path)
    Observable<UserForgetPwdCheckResponse> checkForgetPassword(@Body UserForgetPwdCheckRequest request);

    /**
     * 忘记密码（修改密码）
     */
    @POST(path)
    Observable<UserForgetPwdResponse> forgetPassword(@Body UserForgetPwdRequest request);

    /**
     * Network and HTTP failures arrive through the Observable's onError rather than being thrown
     * from this method.
     */
    @POST(path)
    Observable<UserAuthResponse> login(@Body UserAuthRequest request);

    @POST(path)
    Observable<UserLogoutResponse> logout(@Body UserLogoutRequest request);

    @POST(path)
    Observable<UserInfoResponse> getUserInfo(@Body UserInfoRequest request);

    /**
     * 修改用户头像
     */
    @POST(path)
    Observable<UserSetPhotoResponse> setAccountPortrait(@Body UserSetPhotoRequest request);

    /**
     * 设置个人签名
     */
    @POST(path)
    Observable<UserSetSignResponse> setAccountSign(@Body UserSetSignRequest request);

    /**
     * 设置昵称
     */
    @POST(path)
    Observable<UserSetLikeNameResponse> setAccountAlias(@Body UserSetLikeNameRequest request);

    /**
     * Uses the general UserEditRequest and UserEditResponse pair rather than a password-specific
     * type. The forgotten-password route is the separate forgetPassword call.
     */
    @POST(path)
    Observable<UserEditResponse> modifyPassword(@Body UserEditRequest request);
}
