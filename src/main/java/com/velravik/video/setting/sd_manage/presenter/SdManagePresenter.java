/*
 * Declares loading a device channel's recording plans and replacing one plan on that channel.
 */
package com.velravik.video.setting.sd_manage.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

public interface SdManagePresenter {
    void loadPlans(String deviceId,int channel);
    void modifyPlan(String deviceId,RecordPlan plan, int channel);
}
