/*
 * Declares the model call that sets the account alias and returns an Observable of the SDK result.
 */
package com.velravik.video.personalcenter.model.setalias;

import com.velravik.sdk.platform.result.user.SetAccountAliasResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ISetAliasModel extends IBaseModel{
    Observable<SetAccountAliasResult> setAlias(String alias);
}
