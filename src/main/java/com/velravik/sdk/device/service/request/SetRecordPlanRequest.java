/*
 * Pairs a channel with the RecordPlan DeviceCmd writes to it; the plan is held by reference, so
 * later changes to that object show in this request, and a null plan passes checkNull.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.bean.RecordPlan;

public class SetRecordPlanRequest extends BaseCmdRequest {
    int ch_no;
    RecordPlan recordPlan;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public RecordPlan getRecordPlan() {
        return recordPlan;
    }

    public void setRecordPlan(RecordPlan recordPlan) {
        this.recordPlan = recordPlan;
    }
}
