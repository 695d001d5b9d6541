/*
 * Presenter asked to set the account alias to the given string.
 */
package com.velravik.video.personalcenter.presenter.setalias;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ISetAliasPresenter extends IBasePresenter {

    void setAlias(String alias);
}
