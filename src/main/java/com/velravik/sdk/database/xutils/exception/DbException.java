package com.velravik.sdk.database.xutils.exception;

/**
 * A failure of the SDK's small object store.
 */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
