/*
 * Declares no constants, so null is the one value a variable of this type can hold.
 */
package com.velravik.sdk.platform.constant.iotdevice;

public enum SupportControlCmd {
    ;
}
