/*
 * Platform result carrying one air quality reading: an integer offset_pst, then temperature,
 * humidity and paired pollutant values as doubles. The one-argument constructor keeps only the
 * request id and leaves every reading at zero. The full constructor copies each value in order.
 * Neither constructor sets the request command, so it stays null.
 */
package com.velravik.video.sdk.platform.device.senser;

import com.velravik.video.sdk.platform.base.PlatformResult;

public class ObtainSenserAirQualityResult extends PlatformResult {
    public int offset_pst;
    public double temperature;
    public double humidity;
    public double pm2_5_a;
    public double pm10_a;
    public double dst_a;
    public double dst_b;
    public double tvoc_a;
    public double tvoc_b;
    public double hcho_a;
    public double hcho_b;

    public ObtainSenserAirQualityResult(int requestId) {
        this.requestId = requestId;
    }

    public ObtainSenserAirQualityResult(int requestId, int offset_pst, double temperature, double humidity, double pm2_5_a, double pm10_a, double dst_a, double dst_b, double tvoc_a, double tvoc_b, double hcho_a, double hcho_b) {
        this.requestId = requestId;
        this.offset_pst = offset_pst;
        this.temperature = temperature;
        this.humidity = humidity;
        this.pm2_5_a = pm2_5_a;
        this.pm10_a = pm10_a;
        this.dst_a = dst_a;
        this.dst_b = dst_b;
        this.tvoc_a = tvoc_a;
        this.tvoc_b = tvoc_b;
        this.hcho_a = hcho_a;
        this.hcho_b = hcho_b;
    }
}
