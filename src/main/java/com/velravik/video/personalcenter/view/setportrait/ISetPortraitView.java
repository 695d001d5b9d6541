/*
 * Declares a view that is told the state of setting a portrait, as text.
 */
package com.velravik.video.personalcenter.view.setportrait;

import com.velravik.video.base.mvp.IBaseView;

public interface ISetPortraitView extends IBaseView {

    void notifySetPortraitState(String state);
}
