/*
 * Empty type: it declares no fields or methods, only the default constructor.
 */
package com.velravik.video.sdk.cloud.storage.entity;

public class FreeServiceInfo {
}
