/*
 * Pairs each product kind with a string code and converts a code back to its constant.
 */
package com.velravik.video.sdk.platform.constant;

/**
 * 设备apk产品类型
 */
public enum ProductType {
	/**
	 * 1-摄像头
	 */
	CAMERA("VIDEO"),
	/**
	 * 2-门铃
	 */
	DOORBELL("BELL"),

	/**
	 * 3- 电池
	 */
	MAV("MAV");

	private String type;


	private ProductType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/**
	 * The comparison ignores case, so "video" and "Video" both give CAMERA. A null or unknown
	 * string gives null.
	 */
	public static ProductType getProductType(String type) {
		if (CAMERA.type.equalsIgnoreCase(type)) {
			return CAMERA;
		} else if (DOORBELL.type.equalsIgnoreCase(type)) {
			return DOORBELL;
		} else if (MAV.type.equalsIgnoreCase(type)) {
			return MAV;
		} else {
			return null;
		}
	}
}
