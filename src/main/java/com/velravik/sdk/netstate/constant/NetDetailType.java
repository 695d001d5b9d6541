/*
 * The network kinds handed to NetChangeCallback; their names must match NetType's for valueOf.
 */
package com.velravik.sdk.netstate.constant;

public enum NetDetailType {
    NONE,
    WIFI,
    MOBILE
}
