/*
 * Decodes the base64 serial_data of a serial Wi-Fi info response into bytes and keeps the check
 * code beside it; with no body both fields stay null.
 */
package com.velravik.sdk.platform.result.v5.airlink;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;

public class GetSerialWifiInfoResult extends PlatformApiResult<GetSerialWifiInfoResponse> {

	private byte[] serialWifiInfo = null;
	private String checkCode;

	public GetSerialWifiInfoResult(GetSerialWifiInfoResponse response) {
		super(response);
		// Fills the fields as soon as the object is constructed.
		createBy(response);
	}

	@Override
	public void createBy(GetSerialWifiInfoResponse response) {
		GetSerialWifiInfoResponse.Body body = response.body;
		if (body != null) {
			// android.util.Base64 throws IllegalArgumentException when the input is not valid
			// base64.
			serialWifiInfo = Base64.decode(body.serial_data, Base64.DEFAULT);
			checkCode = body.check_code;
		}
	}

	public byte[] getSerialWifiInfo() {
		return serialWifiInfo;
	}

	public String getCheckCode() {
		return checkCode;
	}
}
