/*
 * Builds a UserAuth request. Unlike the non-user requests, it passes the caller's appId, not 0, as
 * the base constructor's second argument, and appId does not go into body.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.entity.user.Location;

public class UserAuthRequest extends V3BaseRequest {
    public UserAuthRequest.Body body = new Body();

    public UserAuthRequest(int appId, String userName, String password, String channelId, String channelName, AppType loginType, String lang, Location location) {
        super("UserAuth", appId);
        // Credentials, channel details, login type, language and location are copied unchanged;
        // the Location object is stored by reference.
        body.userName = userName;
        body.password = password;
        body.channelId = channelId;
        body.channelName = channelName;
        body.loginType = loginType;
        body.lang = lang;
        body.location = location;
    }

    public static class Body {
        public String userName;
        public String password;
        public String channelId;
        public String channelName;
        public AppType loginType;
        public String lang;
        public Location location;
    }
}
