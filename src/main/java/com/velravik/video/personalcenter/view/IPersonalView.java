/*
 * Declares view callbacks for showing the user's alias and photo URL and for toggling a loading
 * indicator.
 */
package com.velravik.video.personalcenter.view;

import com.velravik.video.base.mvp.IBaseView;

public interface IPersonalView extends IBaseView {
    void notifyGetUserInfoState(String alias,String url);
    void showloading();
    void hideloading();
}
