/*
 * Builds the UserDeviceRecordList request: package_id and extra_id go to the V3 base, while the
 * device, channel and time go into the body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeviceRecordListRequest extends V3BaseRequest {

    public UserDeviceRecordListRequest(int requestId, String device_id, int chan_no, long data_time
            , int package_id, int extra_id) {
        super("UserDeviceRecordList", requestId, package_id, extra_id);
        body.device_id = device_id;
        body.chan_no = chan_no;
        body.data_time = data_time;
    }

    /**
     * Initialized right after super() returns and before the constructor body, even though it is
     * declared below it.
     */
    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String device_id;
        public int chan_no;
        public long data_time;
    }
}
