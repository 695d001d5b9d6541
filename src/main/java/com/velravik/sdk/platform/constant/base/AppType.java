package com.velravik.sdk.platform.constant.base;

/**
 * The application a login comes from.
 */
public enum AppType {
    VIDEO, SMART_HOME;
}
