/*
 * Sends a record plan to one channel of a device.
 */
package com.velravik.video.setting.sd_manage.sd_plan.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdPlanPresenter {
    void setRecPlan(String deviceId, int chNo, RecordPlan recordPlan);
}
