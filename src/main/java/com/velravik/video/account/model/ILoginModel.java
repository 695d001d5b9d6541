/*
 * Contract for logging in with an account and password; the outcome arrives through the returned
 * Observable.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ILoginModel extends IBaseModel{

    public Observable<UserLoginResult> login(String account, String password);
}
