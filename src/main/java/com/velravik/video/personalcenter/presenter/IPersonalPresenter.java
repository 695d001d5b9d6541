/*
 * Declares the presenter call that loads user info for an account string.
 */
package com.velravik.video.personalcenter.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IPersonalPresenter extends IBasePresenter {
    void getUserInfo(String account);
}
