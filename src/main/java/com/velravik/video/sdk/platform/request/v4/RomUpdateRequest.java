/*
 * Builds a RomUpdate request naming one device, which of its wifi and ROM images to update, and
 * the target versions.
 */
package com.velravik.video.sdk.platform.request.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class RomUpdateRequest extends V4BaseRequest {

	public Body body = new Body();
	public class Body {
		String device_id; // 设备Id
		int update_wifi; // 是否需要更新wifi
		String wifi_rom_version; // wifi版本号
		int update_rom; // 是否需要更新rom
		String rom_version; // rom版本号
	}
	public RomUpdateRequest(int reqId, String deviceId, boolean isUPdateWifi, String wifiVersion, boolean isUpdateRom, String romVersion){
		super("RomUpdate", reqId);
		this.body.device_id = deviceId;
		// Flags are sent as 1 or 0, and appending "" turns a null version into the string "null".
		this.body.update_wifi = isUPdateWifi ? 1 : 0;
		this.body.wifi_rom_version = wifiVersion+"";
		this.body.update_rom = isUpdateRom ? 1 : 0;
		this.body.rom_version = romVersion+"";
	}




}
