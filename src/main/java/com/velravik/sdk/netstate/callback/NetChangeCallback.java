package com.velravik.sdk.netstate.callback;

import com.velravik.sdk.netstate.constant.NetDetailType;

/**
 * Told by NetChangeManager when the network changes.
 */
public interface NetChangeCallback {
    /**
     * Whether a change to no network is told as well.
     */
    boolean isNoNetNotify();

    void netChangeCall(NetDetailType type);
}
