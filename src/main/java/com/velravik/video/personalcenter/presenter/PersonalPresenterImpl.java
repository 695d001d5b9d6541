/*
 * Loads user info through a model built in the constructor and pushes the alias and photo URL to
 * the view on the Android main thread. The view is fixed at construction, and each getUserInfo
 * call starts its own subscription.
 */
package com.velravik.video.personalcenter.presenter;

import com.velravik.sdk.platform.result.user.GetUserInfoResult;
import com.velravik.video.personalcenter.model.UserInfoModelImpl;
import com.velravik.video.personalcenter.view.IPersonalView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PersonalPresenterImpl implements IPersonalPresenter{
    private UserInfoModelImpl userInfoModel;
    private IPersonalView personalView;


    public PersonalPresenterImpl(IPersonalView personalView) {
        this.personalView = personalView;
        userInfoModel = new UserInfoModelImpl();
    }

    @Override
    public void getUserInfo(String account) {
        // observeOn moves both callbacks onto the main thread, so the view can update UI directly.
        // When the request fails, the error action runs and the view receives no call at all.
        userInfoModel.getUserInfo(account).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetUserInfoResult>() {
            @Override
            public void call(GetUserInfoResult getUserInfoResult) {
                // With a null view the result is dropped; otherwise the alias and photo URL are
                // both read from the same user info object.
                if(personalView != null){

                    personalView.notifyGetUserInfoState(getUserInfoResult.getUserInfo().getAlias(),
                            getUserInfoResult.getUserInfo().getPhotoUrl());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }
}
