/*
 * Sets the account portrait by passing the string straight to the SDK account service. The
 * returned Observable is handed back untouched, so the presenter decides which thread observes the
 * result.
 */
package com.velravik.video.personalcenter.model.setportrait;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.user.SetAccountPortraitResult;

import rx.Observable;

public class SetPortraitModelImpl implements ISetPortraitModel {
    @Override
    public Observable<SetAccountPortraitResult> setPortrait(String portrait) {
        return Velravik.get().getAccountService().setAccountPortrait(1,portrait);
    }
}
