/*
 * Holds a device's reply to the getBcInfo command, tagged with its request id, and turns the raw
 * native boundary entries into BoundaryInfo objects when asked.
 */
package com.velravik.video.sdk.device.result;

import com.velravik.video.jni.DanaDevSession;
import com.velravik.video.sdk.device.constant.DeviceCmd;
import com.velravik.video.sdk.device.entity.BoundaryInfo;

import java.util.ArrayList;
import java.util.List;

public class GetBcInfoResult extends DeviceResult {
    private List<DanaDevSession.BcInfo> bcInfoList;
    public GetBcInfoResult(int requestId, List<DanaDevSession.BcInfo> bcInfoList) {
        this.requestId = requestId;
        this.reqCmd = DeviceCmd.getBcInfo;
        this.bcInfoList = bcInfoList;
    }

    public List<BoundaryInfo> getBoundaryInfo() {
        List<BoundaryInfo> boundaryInfos = new ArrayList<>();
        // A null list gives an empty list rather than null. Each call builds a fresh list with one
        // BoundaryInfo per entry, in the same order.
        if(bcInfoList == null) {
            return boundaryInfos;
        }
        for (DanaDevSession.BcInfo bcInfo : bcInfoList) {
            boundaryInfos.add(new BoundaryInfo(bcInfo));
        }
        return boundaryInfos;
    }
}
