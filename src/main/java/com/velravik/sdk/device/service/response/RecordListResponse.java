package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings a RecordListRequest found, oldest first: each its start (epoch seconds) and
 * length (seconds).
 */
public class RecordListResponse extends BaseCmdResponse {
    public static class RecordInfo {
        public long start_time;
        public int length;

        public RecordInfo(long start_time, int length) {
            this.start_time = start_time;
            this.length = length;
        }
    }

    List<RecordInfo> rec_lists = new ArrayList<>();

    public List<RecordInfo> getRec_lists() {
        return rec_lists;
    }
}
