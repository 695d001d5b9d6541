package com.velravik.sdk.platform.base;

/**
 * Common part of every platform answer: the command it answers, the business code (0 is success)
 * and its message.
 */
public class BaseResponse {
    public String cmd;
    public int request_id;
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The request class whose parameters are checked before the call; null checks nothing. */
    public Class getRelateRequestClass() {
        return null;
    }
}
