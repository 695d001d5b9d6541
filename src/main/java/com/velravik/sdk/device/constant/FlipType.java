package com.velravik.sdk.device.constant;

/**
 * How the camera turns its picture.
 */
public enum FlipType {
    UPRIGHT, VERTICAL, TURN180
}
