/*
 * Declares the model call that requests a password change for the given string and returns an
 * Observable of the SDK result.
 */
package com.velravik.video.personalcenter.model.modifypwd;

import com.velravik.sdk.platform.result.user.ModifyPasswordResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface IModifyPwdModel extends IBaseModel {
    Observable<ModifyPasswordResult> modifyPwd(String name);
}
