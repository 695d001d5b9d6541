/*
 * Posts a V4 firmware update request as the body to the IoT device path and returns an Observable
 * of the update response.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.romupdate.RomUpdateRequestV4;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备固件升级相关接口-V4版本
 *
 */
@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface RomUpdateServiceV4Interface {

	/**
	 * iotRunCmd in the IoT device interface uses this same path, so only the serialized body
	 * separates the two calls.
	 */
	@POST("/v4/iot_user_device")
	public Observable<RomUpdateResponseV4> romUpdateV4(@Body RomUpdateRequestV4 request);

}
