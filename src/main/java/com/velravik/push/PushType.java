package com.velravik.push;

/**
 * How a push reached the app: passed through to it, or shown as a system notification.
 */
public enum PushType {
    PASS_BY, SYS_NOTIFYCATION
}
