/*
 * Declares the Retrofit service for the v5 account-binding, login and device-record calls. Each
 * method sends its request object as the POST body and returns the decoded response as an RxJava
 * Observable. With Retrofit's RxJava adapter, nothing is sent until that Observable is subscribed.
 * Calls split between the /v5/oauth and /v5/user routes, and most share one URL, so only the
 * request and response classes tell them apart. Three calls put the literal 0.notoken in the token
 * query parameter, while the others carry that parameter with no value.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.DeleteDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneVerifyRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeveloperAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserHasThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.VerifyUserPassRequset;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.DeleteDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneVerifyResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeveloperAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UnbindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserHasThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.VerifyUserPassResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The version and host annotations sit on the interface rather than on each method, so every call
 * below shares them and the paths hold only the route and query.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.vendor.example")
public interface ThirdAccInterface {
    /**
     * One of three calls that fix the token query to 0.notoken, with getDevloperAcc and login.
     * Nothing in this URL separates it from the oauth calls that carry the token parameter without
     * a value.
     */
    @POST("/v5/oauth?token=0.notoken")
    Observable<ProduceAccessTokenResponse> produceAccestoken(@Body ProduceAccessTokenRequest request);

    /**
     * Binding and unbinding post to the identical URL. Swapping their request classes would still
     * compile and hit the same endpoint, so keep each method paired with its own request type.
     */
    @POST("/v5/oauth?token=")
    Observable<BindThirdAccountResponse> bindThirdAccount(@Body BindThirdAccountRequest request);

    @POST("/v5/oauth?token=")
    Observable<UnbindThirdAccountResponse> unbindThirdAccount(@Body UnbindThirdAccountRequest request);

    @POST("/v5/oauth?token=")
    Observable<UserHasThirdAccountResponse> userHasThirdAcc(@Body UserHasThirdAccountRequest request);

    /**
     * Uses the oauth route with the 0.notoken literal, unlike the neighbouring oauth calls that
     * bind, unbind or query third-party accounts.
     */
    @POST("/v5/oauth?token=0.notoken")
    Observable<GetDeveloperAccResponse> getDevloperAcc(@Body GetDeveloperAccRequest request);

    /**
     * The only call here whose request and response come from the userlogin package. It targets
     * /v5/user rather than /v5/oauth.
     */
    @POST("/v5/user?token=0.notoken")
    Observable<UserLoginResponse> login(@Body UserLoginRequest request);

    /**
     * The four email-or-phone calls (connect, verify, check, bind) all post to /v5/oauth with the
     * same query. This interface imposes no order among them.
     */
    @POST("/v5/oauth?token=")
    Observable<ConnectEmailOrPhoneResponse> connectEmailorPhone(@Body ConnectEmailOrPhoneRequest request);

    @POST("/v5/oauth?token=")
    Observable<EmailOrPhoneVerifyResponse> verifyEmailorPhone(@Body EmailOrPhoneVerifyRequest request);

    @POST("/v5/oauth?token=")
    Observable<EmailOrPhoneCheckResponse> checkEmailorPhone(@Body EmailOrPhoneCheckRequest request);

    @POST("/v5/oauth?token=")
    Observable<BindEmailOrPhoneResponse> bindEmailorPhone(@Body BindEmailOrPhoneRequest request);

    /**
     * Device-record listing and deletion go to /v5/user, the same URL as password verification and
     * the change-bind-account calls below.
     */
    @POST("/v5/user?token=")
    Observable<GetAllDeviceRecordResponse> getAllDeviceRecord(@Body GetAllDeviceRecordRequest request);

    @POST("/v5/user?token=")
    Observable<DeleteDeviceRecordResponse> deleteDeviceRecord(@Body DeleteDeviceRecordRequest request);

    @POST("/v5/user?token=")
    Observable<VerifyUserPassResponse> verifyUserPass(@Body VerifyUserPassRequset request);

    /**
     * Despite its get-prefixed name, this is a POST like every method here. It sends a
     * UserChangeBindAccRequest and returns a UserChangeBindAccResponse.
     */
    @POST("/v5/user?token=")
    Observable<UserChangeBindAccResponse> getChangeBindAccCheckCode(@Body UserChangeBindAccRequest request);

    /**
     * Companion to getChangeBindAccCheckCode: that one takes a UserChangeBindAccRequest, this one
     * a UserChangeBindAccCheckRequest, and both post to /v5/user.
     */
    @POST("/v5/user?token=")
    Observable<UserChangeBindAccCheckResponse> verifyChangeBindAccCheckCode(@Body UserChangeBindAccCheckRequest request);
}
