/*
 * Callbacks a screen implements to show progress and errors and to receive repeat, start time, end
 * time and record-plan results.
 */
package com.velravik.video.setting.sd_manage.sd_plan;

import com.velravik.video.setting.repeat.model.RepeatBean;

public interface SdPlanView {
    void showLoading();
    void hideLoading();
    void showError(String error);

    void onGetRepeat(RepeatBean repeatBean);
    void onSetRecPlanSucc();
    void onGetStartTime(int hour, int minute);
    void onGetEndTime(int hour, int minute);
}
