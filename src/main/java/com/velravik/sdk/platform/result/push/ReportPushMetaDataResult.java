package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class ReportPushMetaDataResult extends PlatformApiResult<BaseResponse> {

    public ReportPushMetaDataResult(BaseResponse response) {
        super(response);
    }

    /** The platform's word on the report: its code and message. */
    public String getReportedResult() {
        return response.getCode() + " " + response.getMsg();
    }
}
