/*
 * Queries an air-quality sensor behind a hub. It sends the OBTAIN_SENSER_AIR_QUALITY command
 * through the session and turns the reply's integer list into scaled readings. A wrapping handler
 * turns each session callback into an ObtainSenserAirQualityResult before handing it to the
 * caller's handler. Readings arrive as integers that share one power-of-ten exponent, held in the
 * first slot of the reply.
 */
package com.velravik.video.sdk.platform.device.senser;

import com.velravik.video.sdk.http.exception.HttpException;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.device.hub.HubDevice;
import com.velravik.video.sdk.platform.device.superdevice.SupportControlCmd;
import com.velravik.video.sdk.platform.entity.Session;
import com.velravik.video.sdk.platform.handler.PlatformResultHandler;
import com.velravik.video.sdk.platform.result.v4.IotRunCmdResult;

import java.util.List;

/**
 * 空气质量传感器
 */

public class AirQualitySenser extends HubDevice implements AirQualitySenserInterface {
    /**
     * Returns what iotRunCmdV4 returns, and the readings arrive later through handler. If handler
     * is null, every callback is dropped.
     */
    @Override
    public boolean obtainSenserAirQuality(final int requestId, final PlatformResultHandler handler) {
        PlatformResultHandler resultHandler = new PlatformResultHandler() {
            @Override
            public void onSuccess(PlatformResult result) {
                // The cast relies on the session delivering an IotRunCmdResult for this command.
                IotRunCmdResult iotRunCmdResult = (IotRunCmdResult) result;
                if (handler != null) {
                    if (iotRunCmdResult != null) {
                        List<Integer> values = iotRunCmdResult.getIntArgs();
                        // Needs at least 12 values: index 0 is the exponent, index 1 the offset,
                        // and indices 2 to 11 the ten readings. A null or shorter list skips
                        // parsing and falls through to the bare result below.
                        if (values != null && values.size() >= 12) {
                            // 乘常数
                            int mul_coefficient = values.get(0);
                            // 查询位置
                            int offset_pst = values.get(1);

                            double temperature;
                            double humidity;
                            double pm2_5_a;
                            double pm10_a;
                            double dst_a;
                            double dst_b;
                            double tvoc_a;
                            double tvoc_b;
                            double hcho_a;
                            double hcho_b;
                            // The sign of the exponent picks multiply or divide. For example,
                            // exponent -1 with raw 235 gives 235 / 10 = 23.5, and exponent 2 with
                            // raw 3 gives 3 * 100 = 300.
                            if (mul_coefficient >= 0) {
                                double e = Math.pow(10, mul_coefficient);
                                temperature = values.get(2) * (e);
                                humidity = values.get(3) * (e);
                                pm2_5_a = values.get(4) * (e);
                                pm10_a = values.get(5) * (e);

                                dst_a = values.get(6) * (e);
                                dst_b = values.get(7) * (e);

                                tvoc_a = values.get(8) * (e);
                                tvoc_b = values.get(9) * (e);
                                hcho_a = values.get(10) * (e);
                                hcho_b = values.get(11) * (e);
                            } else {
                                // Math.abs turns the negative exponent into a positive divisor, so
                                // -2 becomes a division by 100.
                                double e = Math.pow(10, Math.abs(mul_coefficient));
                                temperature = values.get(2) / e;
                                humidity = values.get(3) / e;
                                pm2_5_a = values.get(4) / e;
                                pm10_a = values.get(5) / e;

                                dst_a = values.get(6) / e;
                                dst_b = values.get(7) / e;

                                tvoc_a = values.get(8) / e;
                                tvoc_b = values.get(9) / e;
                                hcho_a = values.get(10) / e;
                                hcho_b = values.get(11) / e;
                            }

                            handler.onSuccess(new ObtainSenserAirQualityResult(
                                    iotRunCmdResult.getRequestId(),
                                    offset_pst,
                                    temperature,
                                    humidity,
                                    pm2_5_a,
                                    pm10_a,
                                    dst_a,
                                    dst_b,
                                    tvoc_a,
                                    tvoc_b,
                                    hcho_a,
                                    hcho_b));
                            return;
                        }
                    }
                    // A missing or too-short reply is still reported as success, but the result
                    // carries only the request id.
                    handler.onSuccess(new ObtainSenserAirQualityResult(requestId));
                }
            }

            @Override
            public void onOtherFailure(PlatformResult result, HttpException e) {
                // The network failure is rewrapped in the air-quality result type, using the
                // request id read from the session's result.
                if (handler != null) handler.onOtherFailure(new ObtainSenserAirQualityResult
                        (result.getRequestId()), e);
            }

            @Override
            public void onCommandExecFailure(PlatformResult result, int status) {
                // The execution failure is rewrapped using the captured requestId, and the device
                // status code is passed on unchanged.
                if (handler != null)
                    handler.onCommandExecFailure(new ObtainSenserAirQualityResult(requestId),
                            status);
            }
        };

        // The null trailing slots send the command without arguments. controlCurtainState fills
        // the first of them with its integer triple.
        return Session.getSession().iotRunCmdV4(
                requestId,
                getHubId(),
                SupportControlCmd.OBTAIN_SENSER_AIR_QUALITY.getCmd(),
                getSubId(),
                null,
                null,
                null,
                null,
                resultHandler);
    }
}
