/*
 * Requests a password change by passing the string straight to the SDK account service. The
 * returned Observable is handed back as is, so the presenter chooses where results are observed.
 */
package com.velravik.video.personalcenter.model.modifypwd;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.user.ModifyPasswordResult;

import rx.Observable;

public class ModifyPwdModelImpl implements IModifyPwdModel {
    @Override
    public Observable<ModifyPasswordResult> modifyPwd(String name) {
        return Velravik.get().getAccountService().modifyPassword(1,name);
    }
}
