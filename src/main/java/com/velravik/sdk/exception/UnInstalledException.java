package com.velravik.sdk.exception;

/**
 * Thrown by the checked getters of Velravik before install or after destroy.
 */
public class UnInstalledException extends RuntimeException {
    public UnInstalledException() {
        super("Velravik is not installed");
    }
}
