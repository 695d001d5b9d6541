/*
 * Existence state of a device id; ID_NOT_EXISTED is the single constant.
 */
package com.velravik.sdk.platform.constant.deviceinfo;

public enum ExistedState {
    ID_NOT_EXISTED;
}
