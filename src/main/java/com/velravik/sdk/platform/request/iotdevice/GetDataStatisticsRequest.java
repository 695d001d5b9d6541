/*
 * Builds a GetDataStatistics request for an int device id, a key, a SupportControlCmd, a
 * QueryArgType, a long start time and an int duration. The base constructor gets the operation
 * name and 0, and every argument is copied unchanged into body.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

public class GetDataStatisticsRequest extends V3BaseRequest {
    public GetDataStatisticsRequest.Body body = new Body();

    public GetDataStatisticsRequest(int deviceId, String key, SupportControlCmd cmd, QueryArgType type, long startTime, int duration) {
        super("GetDataStatistics", 0);
        body.deviceId = deviceId;
        body.key = key;
        body.cmd = cmd;
        body.type = type;
        body.startTime = startTime;
        body.duration = duration;
    }

    public static class Body {
        public String key;
        public SupportControlCmd cmd;
        public QueryArgType type;
        public long startTime;
        public int duration;
        public int deviceId;
    }
}
