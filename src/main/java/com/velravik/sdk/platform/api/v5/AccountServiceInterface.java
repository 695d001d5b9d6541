/*
 * Declares the Retrofit contract for account work on the v5 platform: registration, password
 * recovery, login and logout, profile edits, and the handling of recorded devices and their lock.
 * Every method posts its request object as the body to the same /v5/user path, so only the body's
 * type and content set one call apart from another. The calls split into two groups by query
 * string: one group sends the fixed value token=0.notoken, and the other sends token with an empty
 * value. Each method returns an RxJava 1 Observable that yields its typed response.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.DeleteDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EditDeviceRecordNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.SetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserEditRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfosRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetSignRequest;
import com.velravik.sdk.platform.request.v5.userlogin.AppDidUpdateRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RefreshAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.DeleteDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EditDeviceRecordNameResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.SetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserEditResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetSignResponse;
import com.velravik.sdk.platform.response.v5.userlogin.RefreshAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The Host and ApiVersion tags are the only per-service settings here, because the paths below are
 * relative and name no host.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("platform.example")
public interface AccountServiceInterface {

    /**
     * Registration, password recovery and login share the fixed 0.notoken query value with the
     * check calls further down.
     */
    @POST("/v5/user?token=0.notoken")
    Observable<UserRegResponse> register(@Body UserRegRequest request);

    @POST("/v5/user?token=0.notoken")
    Observable<UserForgetPwdResponse> forgetPassword(@Body UserForgetPwdRequest request);

    @POST("/v5/user?token=0.notoken")
    Observable<UserLoginResponse> login(@Body UserLoginRequest request);

    /**
     * From here the query carries an empty token value. A new endpoint has to copy one of the two
     * forms, and copying the wrong one changes the URL sent for that call.
     */
    @POST("/v5/user?token=")
    Observable<RefreshAccessTokenResponse> refreshAccessToken(@Body RefreshAccessTokenRequest request);

    @POST("/v5/user?token=")
    Observable<UserLogoutResponse> logout(@Body UserLogoutRequest request);

    /**
     * The plural request and response types set this apart from getUserInfo below. Both post to
     * the same URL, so the request class passed is the only thing that picks between them.
     */
    @POST("/v5/user?token=")
    Observable<UserInfosResponse> getUserInfos(@Body UserInfosRequest request);

    @POST("/v5/user?token=")
    Observable<UserInfoResponse> getUserInfo(@Body UserInfoRequest request);

    /**
     * There is no dedicated response class here, so subscribers see only the fields of
     * BaseResponse.
     */
    @POST("/v5/user?token=")
    Observable<BaseResponse> updateAppDid(@Body AppDidUpdateRequest request);

    /**
     * Each of the three profile setters takes a single-purpose request: the portrait uses
     * UserSetPhotoRequest, the alias uses UserSetLikeNameRequest, and the sign uses
     * UserSetSignRequest.
     */
    @POST("/v5/user?token=")
    Observable<UserSetPhotoResponse> setAccountPortrait(@Body UserSetPhotoRequest request);

    @POST("/v5/user?token=")
    Observable<UserSetLikeNameResponse> setAccountAlias(@Body UserSetLikeNameRequest request);

    @POST("/v5/user?token=")
    Observable<UserSetSignResponse> setAccountSign(@Body UserSetSignRequest request);

    /**
     * Although it sits after the profile setters, this check sends 0.notoken like the registration
     * calls.
     */
    @POST("/v5/user?token=0.notoken")
    Observable<UserRegCheckResponse> checkUserReg(@Body UserRegCheckRequest request);

    @POST("/v5/user?token=")
    Observable<GetAllDeviceRecordResponse> getAllDeviceRecord(@Body GetAllDeviceRecordRequest request);

    /**
     * Posts a VerifyUserNameRequest and yields a VerifyUserNameResponse, with the 0.notoken query
     * value.
     */
    @POST("/v5/user?token=0.notoken")
    Observable<VerifyUserNameResponse> checkVerifyCode(@Body VerifyUserNameRequest request);

    @POST("/v5/user?token=0.notoken")
    Observable<UserForgetPwdCheckResponse> checkForgetPassword(@Body UserForgetPwdCheckRequest request);

    /**
     * Changing the password goes through UserEditRequest and sends an empty token, unlike
     * forgetPassword, which sends 0.notoken.
     */
    @POST("/v5/user?token=")
    Observable<UserEditResponse> modifyPassword(@Body UserEditRequest request);

    /**
     * The send and check calls for a common device take separate request types and both use
     * 0.notoken.
     */
    @POST("/v5/user?token=0.notoken")
    Observable<CommonDeviceRecordResponse> sendMsgToCommonDevice(@Body CommonDeviceRecordRequest request);

    @POST("/v5/user?token=0.notoken")
    Observable<CommonDeviceRecordCheckResponse> checkCommonDevice(@Body CommonDeviceRecordCheckRequest request);

    /**
     * The lock getter and setter, like getAllDeviceRecord, send an empty token value.
     */
    @POST("/v5/user?token=")
    Observable<GetDeviceLockResponse> getDeviceLock(@Body GetDeviceLockRequest request);

    @POST("/v5/user?token=")
    Observable<SetDeviceLockResponse> setDeviceLock(@Body SetDeviceLockRequest request);

    /**
     * Deleting and renaming device records also post to /v5/user with an empty token, so they
     * differ only by their request class.
     */
    @POST("/v5/user?token=")
    Observable<DeleteDeviceRecordResponse> deleteDeviceRecord(@Body DeleteDeviceRecordRequest request);

    /**
     * 编辑设备记录名称
     */
    @POST("/v5/user?token=")
    Observable<EditDeviceRecordNameResponse> editDeviceRecordName (@Body EditDeviceRecordNameRequest request);
}
