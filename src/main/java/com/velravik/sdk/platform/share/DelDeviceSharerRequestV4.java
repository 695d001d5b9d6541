/*
 * V4 request named DelDeviceSharer whose body carries a user id and the visited device id, both
 * set once in the constructor.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DelDeviceSharerRequestV4 extends V4BaseRequest {
    public DelDeviceSharerRequestV4.Body body = new Body();

    public DelDeviceSharerRequestV4(int user_id, String visit_dev_id) {
        super("DelDeviceSharer", 0);
        body.user_id = user_id;
        body.visit_dev_id = visit_dev_id;
    }

    public static class Body {
        public int user_id;
        public String visit_dev_id;
    }
}
