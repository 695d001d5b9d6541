/*
 * A single call that requests a sensor's air quality and is answered through the given handler.
 */
package com.velravik.video.sdk.platform.device.senser;

import com.velravik.video.sdk.platform.handler.PlatformResultHandler;

public interface AirQualitySenserInterface {
    boolean obtainSenserAirQuality(int requestId, PlatformResultHandler handler);
}
