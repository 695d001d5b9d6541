/*
 * Sets the account alias through a model built in the constructor and reports the outcome to the
 * view as one string on the Android main thread. Success sends the literal SUCCESS. Failures send
 * either the platform error description or the throwable's text, so any other string marks a
 * failed change.
 */
package com.velravik.video.personalcenter.presenter.setalias;

import com.velravik.sdk.platform.result.user.SetAccountAliasResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.personalcenter.model.setalias.ISetAliasModel;
import com.velravik.video.personalcenter.model.setalias.SetAliasModelImpl;
import com.velravik.video.personalcenter.view.ISetAliasView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SetAliasPresenterImpl implements ISetAliasPresenter{
    private ISetAliasView setAliasView;
    private ISetAliasModel setAliasModel;

    public SetAliasPresenterImpl(ISetAliasView setAliasView) {
        this.setAliasView = setAliasView;
        setAliasModel = new SetAliasModelImpl();
    }

    @Override
    public void setAlias(String alias) {
        // Both callbacks run on the main thread because of observeOn, so the view can update its
        // widgets directly.
        setAliasModel.setAlias(alias).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetAccountAliasResult>() {

            @Override
            public void call(SetAccountAliasResult setAccountAliasResult) {
                // A null view skips the update without failing.
                if(setAliasView != null){
                    setAliasView.notifySetAliasState("SUCCESS");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Platform API errors are passed on as their description; other failures are
                // passed on as their string form.
                if (throwable instanceof PlatformApiError) {
                    if(setAliasView != null){
                        setAliasView.notifySetAliasState(((PlatformApiError) throwable).getErrorDescription());
                    }
                } else if (setAliasView != null) {
                    // toString yields the exception class name, then a colon and the message when
                    // one is present.
                    setAliasView.notifySetAliasState(throwable.toString());
                }
            }
        });
    }

}
