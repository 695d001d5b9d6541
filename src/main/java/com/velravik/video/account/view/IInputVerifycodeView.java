package com.velravik.video.account.view;

import com.velravik.video.base.mvp.IBaseView;

public interface IInputVerifycodeView extends IBaseView {

    void hideIllegalLayout();

    void notifyCheckVerifyCodeResult(String result);

    /**
     * Seconds left, or InputVerifycodePresenterImpl.RESEND_CODE once resending is allowed.
     */
    void notifyResendVerifyCodeState(int state);
}
