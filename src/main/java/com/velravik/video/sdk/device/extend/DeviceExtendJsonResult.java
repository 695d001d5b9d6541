/*
 * Empty type with no fields or methods of its own.
 */
package com.velravik.video.sdk.device.extend;

public class DeviceExtendJsonResult {
}
