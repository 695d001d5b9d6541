/*
 * Callbacks used to show recording plans, an empty state, loading progress, errors and a confirmed
 * plan change.
 */
package com.velravik.video.setting.sd_manage;

import com.velravik.sdk.device.bean.RecordPlan;

import java.util.List;

public interface SdManageView {
    void onGetRecordPlans(List<RecordPlan> plans);

    void onGetEmpty();

    void showLoading();

    void hideLoading();

    void showError(String message);

    void onModifyPlanSucc();
}
