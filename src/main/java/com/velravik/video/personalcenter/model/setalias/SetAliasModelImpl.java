/*
 * Sets the account alias by passing the alias straight to the SDK account service. The returned
 * Observable is handed back as is, so the presenter chooses where results are observed.
 */
package com.velravik.video.personalcenter.model.setalias;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.user.SetAccountAliasResult;

import rx.Observable;

public class SetAliasModelImpl implements ISetAliasModel{
    @Override
    public Observable<SetAccountAliasResult> setAlias(String alias) {
        return Velravik.get().getAccountService().setAccountAlias(1,alias);
    }
}
