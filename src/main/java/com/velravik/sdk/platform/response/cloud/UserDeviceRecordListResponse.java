package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserDeviceRecordListResponse extends BaseResponse {
    /** The device's cloud recordings of the asked day: start (epoch ms) and length (ms) each. */
    public java.util.List<RecordInfo> rec_list;

    public static class RecordInfo {
        public long start_time;
        public long time_len;
    }
}
