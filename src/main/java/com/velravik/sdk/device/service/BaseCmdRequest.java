package com.velravik.sdk.device.service;

/**
 * A command to a camera. A request that lacks what it needs says so in checkNull, and is then
 * not sent.
 */
public class BaseCmdRequest {
    public boolean checkNull() {
        return false;
    }
}
