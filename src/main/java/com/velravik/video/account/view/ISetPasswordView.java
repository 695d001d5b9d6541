/*
 * View contract that receives the result of creating an account.
 */
package com.velravik.video.account.view;

import com.velravik.video.base.mvp.IBaseView;

public interface ISetPasswordView extends IBaseView {

    void notifyCreateAccountResult(String result);
}
