/*
 * Runs a password change through a model built in the constructor and reports the outcome to the
 * view as a single string on the Android main thread. Success sends the literal SUCCESS. Every
 * failure sends an error text instead, so any string other than SUCCESS means the change did not
 * go through.
 */
package com.velravik.video.personalcenter.presenter.modifypwd;

import com.velravik.sdk.platform.result.user.ModifyPasswordResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.personalcenter.model.modifypwd.IModifyPwdModel;
import com.velravik.video.personalcenter.model.modifypwd.ModifyPwdModelImpl;
import com.velravik.video.personalcenter.view.IModifyPwdView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ModifyPwdPresenterImpl implements IModifyPwdPresenter {
    private IModifyPwdView modifyPwdView;
    private IModifyPwdModel modifyPwdModel;

    public ModifyPwdPresenterImpl(IModifyPwdView modifyPwdView) {
        this.modifyPwdView = modifyPwdView;
        modifyPwdModel = new ModifyPwdModelImpl();
    }

    @Override
    public void modifyPwd(String name) {
        // observeOn delivers both the success and the error callbacks on the main thread, whatever
        // thread the SDK emits on, so the view may touch UI.
        modifyPwdModel.modifyPwd(name).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ModifyPasswordResult>() {
            @Override
            public void call(ModifyPasswordResult modifyPasswordResult) {
                // A null view makes the callback a no-op rather than a crash; the request itself
                // has already run.
                if(modifyPwdView != null){

                    modifyPwdView.notifyModifyPwdState("SUCCESS");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Platform API errors send their description; any other throwable sends its
                // own text, so the view always gets a state.
                if (throwable instanceof PlatformApiError) {
                    if(modifyPwdView != null){
                        modifyPwdView.notifyModifyPwdState(((PlatformApiError) throwable).getErrorDescription());
                    }
                } else if (modifyPwdView != null) {
                    // String.valueOf calls toString, which for a Throwable gives the class name
                    // followed by a colon and the message when one is set.
                    modifyPwdView.notifyModifyPwdState(String.valueOf(throwable));
                }
            }
        });
    }
}
