/*
 * Kinds of object in cloud storage: a file the user uploaded, or a plain directory.
 */
package com.velravik.video.sdk.cloud.storage.constant;

public enum FileObjectType {
    USER_UPLOAD_FILE, NORMAL_DIR;
}
