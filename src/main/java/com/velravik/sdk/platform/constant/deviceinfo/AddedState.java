/*
 * Two added states, OTHER_ADDED and SELF_ADDED, with no numeric mapping of their own.
 */
package com.velravik.sdk.platform.constant.deviceinfo;

public enum AddedState {
    OTHER_ADDED, SELF_ADDED;
}
