/*
 * Builds the GetPushList request on the V4 base from a device id, an area id, a time range and
 * total_num.
 */
package com.velravik.sdk.platform.request.message.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class GetPushMsgListRequestV4 extends V4BaseRequest {
    public GetPushMsgListRequestV4(int requestId, String deviceId, String areaGuid, long start_time, long end_time, int total_num) {
        super("GetPushList", requestId);
        // Concatenating with "" turns a null id into the text "null": a null deviceId gives
        // device_id "null", and areaGuid is handled the same way.
        body.device_id = "" + deviceId;
        body.area_guid = "" + areaGuid;
        body.start_time = start_time;
        body.end_time = end_time;
        body.total_num = total_num;
    }

    public Body body = new Body();

    public class Body {
        String device_id;
        String area_guid;
        long start_time;
        long end_time;
        int total_num;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
