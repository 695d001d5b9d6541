/*
 * Holds the id of a cloud record to play, as a public field with a getter.
 */
package com.velravik.sdk.platform.entity.cloud;

public class CloudRecordPlayInfo {
    public String id;

    public String getId() {
        return id;
    }
}
