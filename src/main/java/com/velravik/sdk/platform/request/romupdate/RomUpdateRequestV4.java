/*
 * Builds a RomUpdate request on V4BaseRequest for one device given by String id. Body carries the
 * user id, the two boolean flags force and receiveBetaVersion, a target version string and a
 * channel string, each copied as given. The base constructor gets the operation name and 0.
 */
package com.velravik.sdk.platform.request.romupdate;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class RomUpdateRequestV4 extends V4BaseRequest {
    public RomUpdateRequestV4.Body body = new Body();

    public RomUpdateRequestV4(int userId, String devId, boolean force, String targetVersion, boolean receiveBetaVersion, String channel) {
        super("RomUpdate", 0);
        body.userId = userId;
        body.devId = devId;
        body.force = force;
        body.targetVersion = targetVersion;
        body.receiveBetaVersion = receiveBetaVersion;
        body.channel = channel;
    }

    public static class Body {
        public String devId;
        public boolean force;
        public String targetVersion;
        public boolean receiveBetaVersion;
        public String channel;
        public int userId;
    }
}
