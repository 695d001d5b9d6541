/*
 * Kinds of product a cloud service can be for: a doorbell or a camera.
 */
package com.velravik.video.sdk.cloud.storage.constant;

public enum CloudProductType {
    DOORBELL, CAMERA;
}
