package com.velravik.sdk.platform.base;

/**
 * Common part of every platform request: the command name and the request id, sent beside the body.
 */
public abstract class BaseRequest {
    public String cmd;
    public int request_id;

    public BaseRequest(String cmd) {
        this.cmd = cmd;
    }

    public BaseRequest(String cmd, int requestId) {
        this.cmd = cmd;
        this.request_id = requestId;
    }

    public boolean verifyParameters() {
        return true;
    }
}
