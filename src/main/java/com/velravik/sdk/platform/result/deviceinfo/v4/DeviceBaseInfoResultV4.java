/*
 * Converts a version-4 device base info response into DeviceBaseInfo objects, one per body entry
 * in response order, decoding product type and network setup codes through their enums. As each
 * entry is built, its photo path is copied onto the matching cached Device when the cache holds
 * one.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.sdk.platform.constant.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;

import java.util.ArrayList;
import java.util.List;

public class DeviceBaseInfoResultV4 extends PlatformApiResult<DeviceBaseInfoResponseV4> {
	private List<DeviceBaseInfo> infos;

	public DeviceBaseInfoResultV4(DeviceBaseInfoResponseV4 response) {
		super(response);
	}

	@Override
	public void createBy(DeviceBaseInfoResponseV4 response) {
		// Created before the null check, so after createBy the getter returns an empty list rather
		// than null when the body is missing.
		infos = new ArrayList<DeviceBaseInfo>();
		List<DeviceBaseInfoResponseV4.Body> bodys = response.body;
		if (bodys != null) {
			for (DeviceBaseInfoResponseV4.Body deviceBaseInfo : bodys) {
				DeviceBaseInfo info = new DeviceBaseInfo();
				info.setDeviceId(deviceBaseInfo.device_id);
				info.setPhotoPath(deviceBaseInfo.photo_path);
				info.setProductMode(deviceBaseInfo.product_mode);
				info.setFactoryName(deviceBaseInfo.fac_name);
				info.setFactoryWebsite(deviceBaseInfo.fac_website);
				info.setFactoryMallSite(deviceBaseInfo.fac_mallsite);
				info.setFactoryLogoPath(deviceBaseInfo.fac_logopath);
				info.setProductTypes(ProductType
						.handleDeviceProductCodeArg(deviceBaseInfo.class_code));
				info.setSupportedNetSet(NetworkConfigureMethod
						.handleDeviceNetworkConfigure(deviceBaseInfo.sup_netset));
				// is_media of 0 sets media to true; any other value sets it to false.
				info.setMedia(deviceBaseInfo.is_media==0?true:false);
				infos.add(info);
				// Called inside the loop, so cached photo URLs are updated in the same pass that
				// builds the list.
				updateDevInfo(info);
			}

		}
	}

	private void updateDevInfo(DeviceBaseInfo info) {
		if(info == null){
			return;
		}
		// Devices not present in the cache are skipped silently.
		Device device = DeviceCache.getInstance().getDevice(info.getDeviceId());
		if(device != null){
			device.setPhotoUrl(info.getPhotoPath());
		}
	}

	/**
	 * Maps each code through getNetworkConfigureMethod in list order; a null list yields an empty
	 * result.
	 */
	private List<NetworkConfigureMethod> supportedNetworks(
			List<Integer> networkCodes) {
		List<NetworkConfigureMethod> support = new ArrayList<NetworkConfigureMethod>();
		if (networkCodes != null) {
			for (Integer networkCode : networkCodes) {
				support.add(NetworkConfigureMethod
						.getNetworkConfigureMethod(networkCode.intValue()));
			}
		}
		return support;
	}

	/**
	 * Holds one entry per body item, in response order.
	 */
	public List<DeviceBaseInfo> getDeviceBaseInfoList() {
		return infos;
	}

}
