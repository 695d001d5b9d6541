/*
 * Callbacks the power-frequency screen gets for loading state, the read frequency, set success and
 * errors.
 */
package com.velravik.video.setting.powerfreq;

import com.velravik.video.sdk.device.constant.PowerFrequency;

public interface PowerFreqView {

    void showLoading();

    void hideLoading();

    void onGetPowerFreq(PowerFrequency frequency);

    void onSetPowerfreqSucc();

    void showError(String msg);
}
