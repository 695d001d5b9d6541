/*
 * Builds a UserDeviceShare request that holds exactly one Share entry, translating the public and
 * cancel-all share types into the action values sent.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.device.ShareActionType;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceShareRequest extends V3BaseRequest {
    public UserDeviceShareRequest(int requestId, String device_id, ShareActionType type
            , String user_name) {
        super("UserDeviceShare");
        // SET_PUBLIC_SHARE becomes ADD_PRIVATE_SHARE and CANCEL_PUBLIC_SHARE becomes CANCEL_SHARE,
        // both with user name "xxxx". CANCEL_ALL_SHARE becomes CANCEL_SHARE with an empty name.
        // Any other type and its user_name pass through unchanged.
        if (type == ShareActionType.SET_PUBLIC_SHARE) {
            type = ShareActionType.ADD_PRIVATE_SHARE;
            user_name = "xxxx";
        } else if (type == ShareActionType.CANCEL_PUBLIC_SHARE) {
            type = ShareActionType.CANCEL_SHARE;
            user_name = "xxxx";
        } else if (type == ShareActionType.CANCEL_ALL_SHARE) {
            type = ShareActionType.CANCEL_SHARE;
            user_name = "";
        }
        Share share = new Share();
        share.device_id = device_id;
        share.user_name = user_name;
        // type must be non-null here, or getNum() throws NullPointerException.
        share.action = type.getNum();
        body.shares.add(share);
    }

    public Body body = new Body();

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public List<Share> shares = new ArrayList<>();
    }

    private class Share {
        public String device_id;
        public String user_name;
        public int action;
    }
}
