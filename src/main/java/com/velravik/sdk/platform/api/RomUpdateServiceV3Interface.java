/*
 * Posts a firmware version check request to the V3 user path and returns an Observable of the
 * check result.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.romupdate.CheckDeviceRomRequest;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备固件升级接口-V3版本
 *
 */
@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface RomUpdateServiceV3Interface{

	/**
	 * Shares its literal path with the other V3 interfaces, so the request body is what identifies
	 * this call.
	 */
	@POST("/apiv3/user")
	public Observable<CheckDeviceRomResponse> checkDeviceRomVersion(@Body CheckDeviceRomRequest request);


}
