/*
 * Carries the platform's non-zero business code as a runtime exception. The code is in the
 * message, and readable text is looked up when asked for.
 */
package com.velravik.sdk.throwable;

import com.velravik.cloud.utils.ErrorCode;

/**
 * The platform answered with a business code other than 0.
 */
public class PlatformApiError extends RuntimeException {
    private int platformErrorCode;

    public PlatformApiError(int platformErrorCode) {
        super("platform error code " + platformErrorCode);
        this.platformErrorCode = platformErrorCode;
    }

    public int getPlatformErrorCode() {
        return platformErrorCode;
    }

    /**
     * ErrorCode maps the code to its text each time this method is called.
     */
    public String getErrorDescription() {
        return ErrorCode.getPlatformErrorString(platformErrorCode);
    }
}
