/*
 * Portrait presenter: sets the portrait from a string, checks whether the camera can be used, and
 * checks a permission for a process, user and package.
 */
package com.velravik.video.personalcenter.presenter.setportrait;

import android.content.Context;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ISetPortraitPresenter extends IBasePresenter {

    void setPortrait(String portrait);

    boolean checkCameraCanUse();

    int checkSelfPermission(Context context, String permission, int pid, int uid, String packageName);
}
