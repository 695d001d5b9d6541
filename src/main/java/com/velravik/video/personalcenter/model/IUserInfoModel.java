/*
 * Declares the model call that fetches user info for a given name as an RxJava Observable of the
 * SDK result.
 */
package com.velravik.video.personalcenter.model;

import com.velravik.sdk.platform.result.user.GetUserInfoResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface IUserInfoModel extends IBaseModel {
    Observable<GetUserInfoResult> getUserInfo(String name);
}
