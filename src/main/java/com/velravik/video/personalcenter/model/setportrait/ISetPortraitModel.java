/*
 * Declares the model call that sets the account portrait from a string and returns an Observable
 * of the SDK result.
 */
package com.velravik.video.personalcenter.model.setportrait;

import com.velravik.sdk.platform.result.user.SetAccountPortraitResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ISetPortraitModel extends IBaseModel {
    Observable<SetAccountPortraitResult> setPortrait(String name);
}
