/*
 * Declares the view callback that receives the alias change outcome string from the presenter.
 */
package com.velravik.video.personalcenter.view;

import com.velravik.video.base.mvp.IBaseView;

public interface ISetAliasView extends IBaseView{
    void notifySetAliasState(String name);
}
