/*
 * Fetches user info by passing the name straight to the SDK account service and returning its
 * Observable unchanged. It adds no threading or caching.
 */
package com.velravik.video.personalcenter.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.user.GetUserInfoResult;

import rx.Observable;

public class UserInfoModelImpl implements IUserInfoModel{
    @Override
    public Observable<GetUserInfoResult> getUserInfo(String name) {
        return Velravik.get().getAccountService().getUserInfo(1,name);
    }
}
