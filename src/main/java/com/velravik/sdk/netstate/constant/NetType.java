/*
 * The network kinds NetStateDetailUtil reports; NetChangeManager maps each one by name.
 */
package com.velravik.sdk.netstate.constant;

public enum NetType {
    NONE,
    WIFI,
    MOBILE
}
