/*
 * Reads device statistics, reported data and device commands through the V4 user device path, and
 * sends run-command requests to a separate IoT device path. Each method posts its request object
 * as the body and returns an Observable of its own response type.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.iotdevice.GetDataStatisticsRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/** 物联网项目设备云服务接口 */
@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface IotDeviceServiceInterface {

    /**
     * The first three methods share this path, so only their request bodies separate them.
     */
    @POST("/v4/user/device")
    Observable<GetDataStatisticsResponse> getDataStatistics(@Body GetDataStatisticsRequest request);

    @POST("/v4/user/device")
    Observable<GetDeviceReportDataResponse> getDeviceReportData(@Body GetDeviceReportDataRequest request);

    @POST("/v4/user/device")
    Observable<GetDeviceCmdResponse> getDeviceCmd(@Body GetDeviceCmdRequest request);

    /**
     * Unlike the read calls above, this one targets the IoT device path, which the V4 firmware
     * update interface also posts to.
     */
    @POST("/v4/iot_user_device")
    Observable<IotRunCmdResponse> iotRunCmd(@Body IotRunCmdRequest request);
}
