/*
 * Carries the id of the request it answers and the integer values reported, so a caller can match
 * the answer to its request.
 */
package com.velravik.video.sdk.platform.result.v4;

import com.velravik.video.sdk.platform.base.PlatformResult;

import java.util.List;

/**
 * The data a device reported under one key.
 */
public class GetDeviceReportDataResult extends PlatformResult {
    private final List<Integer> mIntDatas;

    public GetDeviceReportDataResult(int requestId, List<Integer> intDatas) {
        this.requestId = requestId;
        // The list is kept as passed, and getIntDatas hands back the same list.
        this.mIntDatas = intDatas;
    }

    public List<Integer> getIntDatas() {
        return mIntDatas;
    }
}
