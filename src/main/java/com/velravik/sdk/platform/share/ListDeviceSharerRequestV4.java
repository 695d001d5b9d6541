/*
 * V4 request named ListDeviceSharer whose body holds only the user id given to the constructor.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class ListDeviceSharerRequestV4 extends V4BaseRequest {
    public ListDeviceSharerRequestV4.Body body = new Body();

    public ListDeviceSharerRequestV4(int user_id) {
        super("ListDeviceSharer", 0);
        body.user_id = user_id;
    }

    public static class Body {
        public int user_id;
    }
}
