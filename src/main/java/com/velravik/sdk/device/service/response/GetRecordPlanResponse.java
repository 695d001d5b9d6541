/*
 * A command response with the device's recording plans and, separately, a count of them.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.bean.RecordPlan;
import java.util.List;

public class GetRecordPlanResponse extends BaseCmdResponse {
    /**
     * Set on its own; nothing here ties it to the size of rec_plans.
     */
    int rec_plans_count;
    /**
     * Null until setRec_plans is called, which stores the given list itself.
     */
    List<RecordPlan> rec_plans;

    public int getRec_plans_count() {
        return rec_plans_count;
    }

    public void setRec_plans_count(int rec_plans_count) {
        this.rec_plans_count = rec_plans_count;
    }

    public List<RecordPlan> getRec_plans() {
        return rec_plans;
    }

    public void setRec_plans(List<RecordPlan> rec_plans) {
        this.rec_plans = rec_plans;
    }
}
