/*
 * V4 request named UserDeviceShare: the body holds the owner's user id and a list of Share
 * entries, each pairing a user name and device id with an int action. The list is stored by
 * reference as passed, so later changes to it show up in the request.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V4BaseRequest;
import java.util.List;

public class UserDeviceShareRequestV4 extends V4BaseRequest {
    public UserDeviceShareRequestV4.Body body = new Body();

    public UserDeviceShareRequestV4(int owner_user_id, List<UserDeviceShareRequestV4.Share> share_detail) {
        super("UserDeviceShare", 0);
        body.owner_user_id = owner_user_id;
        body.share_detail = share_detail;
    }

    public static class Share {
        public String user_name;
        public String device_id;
        public int action;
    }

    public static class Body {
        public int owner_user_id;
        public List<UserDeviceShareRequestV4.Share> share_detail;
    }
}
