package com.velravik.video.personalcenter.model.modifypwd;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.user.ModifyPasswordResult;

import rx.c_2;

public class ModifyPwdModelImpl implements IModifyPwdModel {
    @Override
    public c_2<ModifyPasswordResult> modifyPwd(String name) {
        // The argument goes to the service as is, after the fixed first argument 1, with no null
        // or empty check.
        return Velravik.get().getAccountService().modifyPassword(1,name);
    }
}
