/*
 * Screen callbacks for device restart, SD format and reset, with loading and error display.
 */
package com.velravik.video.setting.init;

public interface InitDeviceView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onRestartSucc();

    void onFormatSDSucc();

    void onResetSucc();
}
