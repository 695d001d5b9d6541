/*
 * Sets a device's suspend state and reads its online information. Both requests are posted as the
 * body to the V5 device path.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 布撤防设备相关接口
 *
 */
@Host("service-host.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface SuspendServiceInterface {

	/**
	 * Reuses the suspend request and response types of the V3 device interface but targets the V5
	 * path. The same request object can therefore be sent to two different endpoints depending on
	 * which interface is called.
	 */
	@POST("/v5/device?token=")
	public Observable<SetSuspendResponse> setSuspend(@Body SetSuspendRequest request);

	/**
	 * The token query is fixed in the path and is identical for both methods.
	 */
	@POST("/v5/device?token=")
	public Observable<GetDeviceOnlineInfoResponse> getDeviceOnlineInfo(@Body GetDeviceOnlineInoRequest request);

}
