/*
 * Base for requests that may carry their own network timeout and retry count and may belong to a
 * user session. Both network fields are transient, so Java serialization and Gson's default
 * settings leave them out of the serialized body. They stay 0 when a shorter constructor is used.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.utils.MD5Util;

public abstract class V3BaseRequest extends BaseRequest {
    public transient int netWorkTimeout;
    public transient int netWorkRetryCount;

    public V3BaseRequest(String cmd) {
        super(cmd);
    }

    public V3BaseRequest(String cmd, int requestId) {
        super(cmd, requestId);
    }

    public V3BaseRequest(String cmd, int requestId, int netWorkTimeout) {
        super(cmd, requestId);
        this.netWorkTimeout = netWorkTimeout;
    }

    public V3BaseRequest(String cmd, int requestId, int netWorkTimeout, int netWorkRetryCount) {
        this(cmd, requestId, netWorkTimeout);
        this.netWorkRetryCount = netWorkRetryCount;
    }

    /** Key of the user session the request is sent in; "" for a request outside a session. */
    public String getSessionKey() {
        return "";
    }

    protected String createSessionKey(String userName, String password) {
        // The key is the MD5 hash of userName followed directly by password, with no separator.
        return MD5Util.MD5Hash(userName + password);
    }
}
