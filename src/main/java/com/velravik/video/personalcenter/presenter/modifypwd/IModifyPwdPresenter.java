/*
 * Declares the presenter call that starts a password change for the given string.
 */
package com.velravik.video.personalcenter.presenter.modifypwd;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IModifyPwdPresenter extends IBasePresenter {
    void modifyPwd(String name);
}
